// Stand-in for the ad SDK's logger: writes to the Android log.
package sdklog

import android.util.Log
import sdklogtype.LogLevel
import sdklogtype.LogType

object SdkLogger {
    @JvmStatic
    fun log(level: LogLevel, type: LogType, message: String, e: Exception?) {
        Log.println(if (level == LogLevel.FATAL || level == LogLevel.ERROR) Log.ERROR else Log.INFO, "SdkLogger", "$type: $message" + (e?.let { " ($it)" } ?: ""))
    }
}
