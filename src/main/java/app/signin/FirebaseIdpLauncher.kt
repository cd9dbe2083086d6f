package app.signin

import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentActivity as n_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.m_2
import com.google.android.gms.internal.firebase_auth_api.zzadg
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.GenericIdpActivity
import login.LoginFragment

class FirebaseIdpLauncher(

) {

    interface IdpResultListener {
        fun onResult(result: SignInResult)
    }

    var callback: LoginFragment? = null

    private val firebaseAuth = FirebaseAuth.getInstance()
    /**
     * The provider config is built on the first sign-in and reused afterwards.
     */
    private val lazyConfig = lazy { ProviderBuilderFactory().invoke() }

    fun startIdpSignIn(activity: n_2) {
        val auth = firebaseAuth
        auth.d()

        val builder = lazyConfig.value
        val provider = g7.m_2(builder.a)

        val source = TaskCompletionSource<Any>()
        val helper = auth.o.b
        val task: Task<Any>
        // helper.a turns true once the receiver is registered. A second call then fails at once
        // instead of launching another flow.
        if (!helper.a) {
            // Waits for the result broadcast of the web sign-in
            val receiver = h7.q_2(helper, activity, source, auth)
            helper.b = receiver
            C0.a_2.a(activity).b(receiver, IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"))
            helper.a = true

            val applicationContext = activity.applicationContext
            h7.u_2.a
            m_2.j(applicationContext)
            val editor = applicationContext.getSharedPreferences(
                "com.google.firebase.auth.internal.ProcessDeathHelper",
                0
            ).edit()
            val firebaseApp = auth.a
            firebaseApp.b()
            editor.putString("firebaseAppName", firebaseApp.b)
            // commit() writes synchronously, so the app name is stored before the sign-in activity
            // starts.
            editor.commit()

            val intent = Intent("com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN")
            intent.setClass(activity, GenericIdpActivity::class.java)
            // Restricts the intent to this app's own package.
            intent.setPackage(activity.packageName)
            intent.putExtras(provider.c)
            activity.startActivity(intent)
            task = source.task
        } else {
            // A sign-in flow is already pending
            task = Tasks.forException(zzadg.zza(Status(17057, null, null, null)))
        }

        // Both outcomes go to callback. If callback is null when the task completes, the result is
        // dropped.
        task.addOnSuccessListener { result ->
            callback?.onIdpSignInSuccess(result)
        }
            .addOnFailureListener { exception ->
                callback?.onIdpSignInFailure(exception)
            }
    }

}
