package errors

import android.util.Log

/**
 * Logs a failure that the app recovers from (it is not rethrown).
 */
object ErrorLog {
    private const val TAG = "ErrorLog"

    @JvmStatic
    fun log(error: Throwable) {
        Log.e(TAG, error.message ?: error.javaClass.name, error)
    }
}
