package com.google.firebase.auth

/**
 * Stand-in for Firebase Authentication's OAuthProvider: a federated identity provider (such as
 * "apple.com") named by its id, built through [newBuilder].
 */
class OAuthProvider private constructor(val providerId: String) {

    class Builder internal constructor(private val providerId: String) {
        fun build(): OAuthProvider = OAuthProvider(providerId)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}
