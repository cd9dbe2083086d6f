package com.google.firebase.analytics

import android.content.Context

/**
 * Stand-in for Firebase Analytics: sends nothing.
 */
class FirebaseAnalytics private constructor() {

    /**
     * Ignores both arguments, unlike Firebase Analytics, which sets the user property.
     */
    fun setUserProperty(name: String, value: String?) {}

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
