package com.google.firebase.auth

/**
 * Stand-in for Firebase Authentication's AuthResult: the result of a sign-in task, with the
 * signed-in account.
 */
interface AuthResult {
    val user: FirebaseUser?
}
