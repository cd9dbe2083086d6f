package com.google.firebase.auth

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Authentication: the shared instance, with no one signed in. The project
 * signs users in through its own login API; this object is only handed around by its modules.
 */
class FirebaseAuth private constructor() {

    /**
     * A provider's web sign-in. No provider can be reached here, so the task fails; the project's
     * listeners report the failure as a cancelled sign-in.
     */
    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> =
        Tasks.forException(IllegalStateException("Sign-in with ${provider.providerId} is not available"))

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
