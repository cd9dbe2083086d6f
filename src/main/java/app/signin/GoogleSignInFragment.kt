package app.signin

import androidx.fragment.app.FragmentActivity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignInFragment : Fragment() {

    /** The Google sign-in client of the last startSignIn with an activity; signOut ends its session. */
    var signInClient: GoogleSignInClient? = null

    /**
     * The listener is kept for onActivityResult. With a null activity no client is built and
     * nothing starts, but the listener is still replaced.
     */
    fun startSignIn(activity: FragmentActivity?, listener: (SignInResult) -> Unit) {
        // Default sign-in options extended with the server client id and the mail
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(AGENT_SERVER_CLIENT_ID)
            .requestEmail()
            .build()

        this.listenerManager = listener

        signInClient = activity?.let { GoogleSignIn.getClient(it, gso) }

        val client = signInClient
        if (activity != null && client != null) {
            activity.startActivityForResult(client.signInIntent, SIGN_IN_REQUEST_CODE)
        }
    }

    /**
     * Only SIGN_IN_REQUEST_CODE is handled. listenerManager must already be set by startSignIn, or
     * this throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SIGN_IN_REQUEST_CODE -> {
                // No data, or data without an account, completes the task with an ApiException.
                val resultTask: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult(Class) rethrows a failure of type ApiException, so the catch reports
                    // SignInResult.Failure.
                    resultTask.getResult(ApiException::class.java)?.let { account ->
                        listenerManager.invoke(
                            SignInResult.Success(
                                name = account.displayName,
                                email = account.email,
                                userUid = account.id,
                                idToken = account.idToken,
                                authMode = PROVIDER_ID
                            )
                        )
                    }
                } catch (iae: ApiException) {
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
        /** The provider's id, as the account service names it. */
        private const val PROVIDER_ID = "google.com"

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
