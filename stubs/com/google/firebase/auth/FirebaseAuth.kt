package com.google.firebase.auth

/**
 * Stand-in for Firebase Authentication: the shared instance, with no one signed in. The project
 * signs users in through its own login API; this object is only handed around by its modules.
 */
class FirebaseAuth private constructor() {
    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
