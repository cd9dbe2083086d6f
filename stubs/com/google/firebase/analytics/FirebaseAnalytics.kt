package com.google.firebase.analytics

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for Firebase Analytics: keeps the user properties set in memory; sends nothing.
 */
class FirebaseAnalytics private constructor() {

    val userProperties: MutableMap<String, String?> = ConcurrentHashMap()

    /** A null value clears the property. */
    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
