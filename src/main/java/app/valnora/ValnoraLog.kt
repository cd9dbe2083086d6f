/*
 * Writes messages to Android Log under the tag "Valnora" when they are at or above one global
 * minimum level. logLevel starts at ERROR, so only errors appear until it is lowered. The level
 * property exposes the same setting as a number, converted through LogLevel.of. Every entry point
 * routes through Logger.log, which applies the filter.
 */
package app.valnora

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object ValnoraLog {
    var logLevel = LogLevel.ERROR

    /** The configured level as its number (2 verbose ... 6 error). */
    var level: Int
        get() = logLevel.level
        set(value) {
            logLevel = LogLevel.of(value)
        }

    fun verbose(message: String) {
        Logger.log(LogLevel.VERBOSE, message)
    }

    fun logException(e: Exception) {
        // The level is checked before the stack trace string is built, so a filtered exception
        // costs no formatting.
        if (logLevel.level <= LogLevel.ERROR.level) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            val exceptionAsString = sw.toString()
            Logger.log(LogLevel.ERROR, exceptionAsString)
        }
    }

    object Logger {
        fun debug(message: String) {
            log(LogLevel.DEBUG, message)
        }

        fun error(message: String) {
            log(LogLevel.ERROR, message)
        }

        fun info(message: String) {
            log(LogLevel.INFO, message)
        }

        fun log(read: LogLevel, writer: String) {
            // A message passes when its level number is at least the configured one; with DEBUG
            // set, VERBOSE messages are dropped. Levels other than these five are ignored.
            if (logLevel.level <= read.level) {
                when(read) {
                    LogLevel.ERROR -> Log.e("Valnora", writer)
                    LogLevel.WARN  -> Log.w("Valnora", writer)
                    LogLevel.INFO  -> Log.i("Valnora", writer)
                    LogLevel.DEBUG -> Log.d("Valnora", writer)
                    LogLevel.VERBOSE -> Log.v("Valnora", writer)
                    else -> {}
                }
            }
        }

        /**
         * Lets Java callers use Logger.warn directly instead of going through INSTANCE.
         */
        @JvmStatic
        fun warn(message: String) {
            log(LogLevel.WARN, message)
        }
    }
}
