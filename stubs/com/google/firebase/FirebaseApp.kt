// Stand-in for Firebase core: the app instance that the other Firebase stand-ins belong to.
package com.google.firebase

import android.content.Context

/** The default Firebase app; the stand-in only records that it was started. */
class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile
        private var instance: FirebaseApp? = null

        /** Starts the default app once; later calls return the same instance. */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = synchronized(this) {
            instance ?: FirebaseApp(context.applicationContext ?: context).also { instance = it }
        }
    }
}
