package com.google.firebase.crashlytics

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for Firebase Crashlytics: keeps the breadcrumb log and the custom keys in memory
 * (and writes them and the recorded exceptions to logcat under the tag "Crashlytics"); sends nothing.
 */
class FirebaseCrashlytics private constructor() {

    val logs: MutableList<String> = CopyOnWriteArrayList()
    val customKeys: MutableMap<String, String> = ConcurrentHashMap()

    fun log(message: String) {
        logs += message
        Log.d(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "recorded non-fatal exception; keys=$customKeys", throwable)
    }

    /** A null value is kept as "", as Crashlytics does. */
    fun setCustomKey(key: String, value: String?) {
        customKeys[key] = value ?: ""
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
