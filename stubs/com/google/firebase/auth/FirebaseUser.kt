package com.google.firebase.auth

/**
 * Stand-in for Firebase Authentication's FirebaseUser: the signed-in account's id, name and mail.
 */
class FirebaseUser(val uid: String, val displayName: String?, val email: String?)
