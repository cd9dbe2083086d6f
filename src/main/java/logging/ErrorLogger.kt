package logging

import android.util.Log

/**
 * Logs failures of the bundled ad SDK code to android.util.Log: the severity picks the level
 * (warning or error), an EXCEPTION entry carries the throwable's stack trace.
 */
object ErrorLogger {

    private const val TAG = "SER-Ads"

    @JvmStatic
    fun log(severity: LogSeverity, destination: LogDestination, message: String, error: Throwable?) {
        val throwable = if (destination == LogDestination.EXCEPTION) error else null
        when (severity) {
            LogSeverity.ERROR -> Log.w(TAG, message, throwable)
            LogSeverity.FATAL -> Log.e(TAG, message, throwable)
        }
    }
}
