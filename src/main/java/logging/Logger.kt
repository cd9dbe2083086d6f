package logging

import android.util.Log
import java.util.Locale

/**
 * The app's log, written to android.util.Log: plain messages go under the "SER" tag, or under
 * the tag given. Also takes the forms that the bundled SDK code calls (a tag and a message, or a
 * printf-style format with its arguments, optionally after a tag), and hands out per-tag loggers.
 */
object Logger {

    private const val DEFAULT_TAG = "SER"

    @JvmStatic
    fun log(message: String) {
        Log.d(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun d(message: String = "") {
        Log.d(DEFAULT_TAG, message)
    }

    /** A logger that writes each message under [tag]. */
    @JvmStatic
    fun tag(tag: String): app.engine.Logger = app.engine.Logger { message -> Log.d(tag, message) }

    /** The logger under the app's own tag. */
    @JvmStatic
    fun getInstance(): app.engine.Logger = tag(DEFAULT_TAG)

    /** Tags are the class name with the app's prefix, cut to the 23 characters Log accepts. */
    @JvmStatic
    fun makeTag(name: String): String = "$DEFAULT_TAG-$name".take(23)

    @JvmStatic
    fun verbose(format: String, vararg args: Any?) {
        Log.v(DEFAULT_TAG, format(format, args))
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun debug(format: String, vararg args: Any?) {
        Log.d(DEFAULT_TAG, format(format, args))
    }

    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, format(format, args))
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun info(format: String, vararg args: Any?) {
        Log.i(DEFAULT_TAG, format(format, args))
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun error(error: Throwable, message: String) {
        Log.e(DEFAULT_TAG, message, error)
    }

    @JvmStatic
    fun error(error: Throwable, tag: String, message: String) {
        Log.e(tag, message, error)
    }

    /** Without arguments the format is the message as it stands, % signs included. */
    private fun format(format: String, args: Array<out Any?>): String =
        if (args.isEmpty()) format else String.format(Locale.ROOT, format, *args)
}
