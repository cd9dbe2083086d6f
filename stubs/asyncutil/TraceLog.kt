// Stand-in for Firestore's Logger: debug lines to the Android log.
package asyncutil

import android.util.Log

object TraceLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
