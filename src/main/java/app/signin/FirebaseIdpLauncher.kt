package app.signin

import androidx.fragment.app.FragmentActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider

class FirebaseIdpLauncher(

) {

    interface IdpResultListener {
        fun onResult(result: SignInResult)
    }

    var callback: IdpResultListener? = null

    private val firebaseAuth = FirebaseAuth.getInstance()
    /**
     * The provider config is built on the first sign-in and reused afterwards.
     */
    private val lazyConfig = lazy { OAuthProvider.newBuilder(PROVIDER_ID).build() }

    /**
     * Opens the provider's web sign-in through Firebase Authentication. A second call while one
     * is pending fails at once instead of launching another flow (Firebase's own rule).
     */
    fun startIdpSignIn(activity: FragmentActivity) {
        val provider = lazyConfig.value
        val task = firebaseAuth.startActivityForSignInWithProvider(activity, provider)

        // Both outcomes go to callback. If callback is null when the task completes, the result is
        // dropped.
        task.addOnSuccessListener { result ->
            callback?.onResult(
                SignInResult.Success(
                    name = result.user?.displayName,
                    email = result.user?.email,
                    userUid = result.user?.uid,
                    authMode = provider.providerId
                )
            )
        }
            .addOnFailureListener {
                callback?.onResult(SignInResult.Failure())
            }
    }

    private companion object {
        const val PROVIDER_ID = "apple.com"
    }
}
