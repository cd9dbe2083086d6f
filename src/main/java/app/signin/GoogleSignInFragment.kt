package app.signin

import format.TimeFormatter
import androidx.fragment.app.FragmentActivity as n_2
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.ApiException as b_2
import com.google.android.gms.common.internal.m_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlin.jvm.internal.r_2

class GoogleSignInFragment : Fragment() {

    private val resultMapper = TimeFormatter(25)

    private var signInClient: s5.a_2? = null

    /**
     * The listener is kept for onActivityResult. With a null activity no client is built and
     * nothing starts, but the listener is still replaced.
     */
    fun startSignIn(activity: n_2?, listener: (SignInResult) -> Unit) {
        // Default sign-in options extended with the server client id
        val defaults = GoogleSignInOptions.k
        HashSet<Any>()
        HashMap<Any, Any>()
        m_2.j(defaults)
        val scopes = HashSet(defaults.b)
        val serverClientId = defaults.g
        val account = defaults.c
        val hostedDomain = defaults.h
        val extensions = GoogleSignInOptions.Y(defaults.i)
        val logSessionId = defaults.j
        m_2.f(AGENT_SERVER_CLIENT_ID)
        // The condition passed with the message holds when the defaults have no server client id,
        // or already have AGENT_SERVER_CLIENT_ID.
        m_2.a(
            "two different server client ids provided",
            serverClientId == null || serverClientId == AGENT_SERVER_CLIENT_ID
        )
        scopes.add(GoogleSignInOptions.l)
        // Scope n is removed only when scope o is also present.
        if (scopes.contains(GoogleSignInOptions.o)) {
            val scope = GoogleSignInOptions.n
            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.m)
        }
        val gso = GoogleSignInOptions(
            3, ArrayList(scopes), account, true, defaults.e, defaults.f,
            AGENT_SERVER_CLIENT_ID, hostedDomain, extensions, logSessionId
        )

        this.listenerManager = listener

        signInClient = activity?.let {
            s5.a_2(
                it,
                m5.a_2.b,
                gso,
                r_2()
            )
        }

        // Picks the sign-in intent matching the client's implementation mode
        var intent: Intent? = null
        val client = signInClient
        if (client != null) {
            val applicationContext = client.applicationContext
            val mode = client.a()
            // Mode 3 gives APPAUTH_SIGN_IN, mode 4 keeps the intent's own action, and any other
            // value gives NO_IMPL.
            if (mode - 1 != 2) {
                if (mode - 1 != 3) {
                    val apiOptions = client.apiOptions
                    t5.l_2.a.a("getNoImplementationSignInIntent()")
                    intent = t5.l_2.a(applicationContext, apiOptions)
                    intent.setAction("com.google.android.gms.auth.NO_IMPL")
                } else {
                    intent = t5.l_2.a(applicationContext, client.apiOptions)
                }
            } else {
                val apiOptions = client.apiOptions
                t5.l_2.a.a("getFallbackSignInIntent()")
                intent = t5.l_2.a(applicationContext, apiOptions)
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN")
            }
        }
        if (activity != null) {
            // intent is non-null here, because a non-null activity always produces a client.
            activity.startActivityForResult(intent, SIGN_IN_REQUEST_CODE)
        }
    }

    /**
     * Only SIGN_IN_REQUEST_CODE is handled. listenerManager must already be set by startSignIn, or
     * this throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var resultTask: Task<GoogleSignInAccount>
        when (requestCode) {
            SIGN_IN_REQUEST_CODE -> {
                t5.l_2.a
                // No data maps to Status.g. Data without an account keeps its status extra,
                // falling back to Status.g. An account maps to Status.e.
                val signInResult = if (data == null) {
                    s5.b_2(null, Status.g)
                } else {
                    val statusExtra = data.getParcelableExtra<Status>("googleSignInStatus")
                    val accountExtra = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                    if (accountExtra == null) {
                        s5.b_2(null, statusExtra ?: Status.g)
                    } else {
                        s5.b_2(accountExtra, Status.e)
                    }
                }
                val status = signInResult.a
                // The Task built here is always completed, no need to attach
                // a listener.
                resultTask = if (status.X() && signInResult.b != null) {
                    Tasks.forResult(signInResult.b)
                } else {
                    Tasks.forException(com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status))
                }
                try {
                    // getResult(Class) rethrows a failure of type b_2, so the catch reports
                    // SignInResult.Failure.
                    resultTask.getResult(b_2::class.java)?.let { account ->
                        listenerManager.invoke(
                            SignInResult.Success(
                                name = account.d,
                                email = account.c,
                                userUid = account.b
                            )
                        )
                    }
                } catch (iae: b_2) {
                    iae.message
                    listenerManager.invoke(SignInResult.Failure())
                }
            }
        }
    }

    /**
     * Set only by startSignIn.
     */
    private lateinit var listenerManager: (SignInResult) -> Unit

    companion object {
        internal const val AGENT_SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        private const val SIGN_IN_REQUEST_CODE = 101

        @Volatile
        private var instance: GoogleSignInFragment? = null

        fun getInstance(): GoogleSignInFragment {
            // Returns the cached fragment, or builds one while holding the companion lock.
            return instance ?: synchronized(this) {
                GoogleSignInFragment().also { instance = it }
            }
        }
    }
}
