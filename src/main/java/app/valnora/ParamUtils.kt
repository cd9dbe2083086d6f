/*
 * Helpers that sanitize numeric values, turn a Bundle or map into a JSON string, and build
 * error-parameter maps. The object also holds three lazily created shared values: a background
 * HandlerThread, a Handler bound to its looper, and a pattern for a URL's scheme prefix. Reading
 * handlerLazy first starts the thread, so the handler depends on the thread lazy. Reading
 * requestThreadLazy alone does not start the thread.
 */
package app.valnora

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import java.util.HashMap
import java.util.regex.Pattern
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

object ParamUtils {

    val handlerLazy = lazy(HandlerFactory)
    val requestThreadLazy = lazy(ThreadFactory)
    val urlPatternLazy = lazy(PatternFactory)

    /**
     * Returns fallback for null, negative, NaN, infinite or ±MAX_VALUE input; for example -1.0
     * with fallback 2.0 gives 2.0, while 0.0 is kept.
     */
    fun sanitizeDouble(value: Double?, fallback: Double?): Double? {
        val newValue = if (value != null) {
            if (abs(value) == Double.MAX_VALUE || value.isInfinite() || value.isNaN() || value < 0.0) {
                null
            } else {
                value
            }
        } else {
            null
        }
        return newValue ?: fallback
    }

    /**
     * Never returns null despite the nullable type: null, Integer.MAX_VALUE and Integer.MIN_VALUE
     * all become 0, while 5 stays 5.
     */
    fun sanitizeInteger(value: Int?): Int? {
        var newValue = value
        newValue?.run {
            if (this == Integer.MAX_VALUE || this == Integer.MIN_VALUE) {
                newValue = null
            }
        }
        return newValue ?: 0
    }

    @Throws(JSONException::class)
    fun bundleToJson(bundle: Bundle?): String? {
        // Each value goes through JSONObject.wrap, so nested collections, arrays and maps become
        // JSON values; a null bundle gives null rather than "{}".
        return if (bundle == null) null else JSONObject().apply { for (key in bundle.keySet()) put(key, JSONObject.wrap(bundle.get(key))) }.toString()
    }

    fun mapToJson(map: Map<String, Any?>?): String? {
        // A null map yields null; otherwise, the map's entries are serialized by JSONObject.
        return map?.let { JSONObject(it) }?.toString()
    }

    object ErrorParams {

        /**
         * Examples: code null and msg "x" give errorCode and errorMsg both "x"; both empty give
         * "PLAY_FAILURE" for both keys.
         */
        fun buildErrorMap(code: String?, msg: String?, metadata: String?): HashMap<String, String> {
            val params = HashMap<String, String>()

            val codeString = if (code != null && code.isNotEmpty()) code else null
            val msgString = if (msg != null && msg.isNotEmpty()) msg else null

            // A missing (null or empty) value is replaced by the other one.
            // If both are missing, "PLAY_FAILURE" is used for code and message.
            var codeToUse: String? = if (codeString != null) codeString else if (msgString != null) msgString else "PLAY_FAILURE"
            var msgToUse: String? = if (msgString != null) msgString else codeToUse

            // If both values are non-null, use them
            if (codeString != null && msgString != null) {
                codeToUse = codeString
                msgToUse = msgString
            }

            codeToUse?.run { params.put("errorCode", this) }
            msgToUse?.run { params.put("errorMsg", this) }
            // errorMetadata is added only when metadata is non-null and non-empty.
            metadata?.run { if (isNotEmpty()) this else null}?.run { params.put("errorMetadata", this) }

            return params

        }

    }

    private object PatternFactory: () -> Pattern {
        override fun invoke(): Pattern {
            return Pattern.compile("^(.*?://|//)", Pattern.CASE_INSENSITIVE)
        }

    }

    private object HandlerFactory: () -> Handler {
        override fun invoke(): Handler {
            // The thread must be started before its looper is read, because a HandlerThread only
            // creates its looper once it is running.
            requestThreadLazy.value.start()
            return Handler(requestThreadLazy.value.looper)
        }
    }

    private object ThreadFactory: () -> HandlerThread {
        /**
         * This thread is created here, and it is started only when handlerLazy is first read.
         */
        override fun invoke(): HandlerThread = HandlerThread("ValnoraRequestThread")
    }

}
