package app.ads.cues

import android.net.Uri
import android.os.AsyncTask
import logging.Logger
import com.nordetor.serplayer.service.SERPlayerService
import support.AdRequestSupport
import java.util.Locale

class StreamUrlBuilder(context: SERPlayerService?) {
    val context: SERPlayerService
    var active: Boolean = false

    var streamUri: Uri? = null
    val params = HashMap<String, String?>()

    init {
        // Java callers can still pass null here. A null context fails with
        // IllegalArgumentException before the configuration fetch is started.
        requireNotNull(context) { "context cannot be null" }
        this.context = context
        val requestValue = AdRequestSupport.requestValue

        // The fetch runs on the shared AsyncTask thread pool, so the constructor returns before it
        // finishes.
        AdRequestSupport.FetchConfigurationTask(context).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        )
    }

    /**
     * Sets an optional parameter with the given key to the given value.
     * Value may be null to clear the parameter.
     *
     * "dob" is expected in the format "YYYY-MM-DD" and "country" as a two-letter
     * code, which is upper-cased. Invalid values are logged but still stored.
     *
     * @param key The parameter key
     * @param value The parameter value, or null to clear
     */
    fun setParam(key: String, value: String?) {
        // A null value removes the key rather than storing null.
        if (value == null) {
            params.remove(key)
            return
        }

        var valid = true
        var tempValue = value
        when (key) {
            "dob" -> {
                // Only the length and the dash positions are checked, so "abcd-ef-gh" passes.
                // Invalid values are still stored.
                valid =
                    value.length == 10 && value[4] == '-' && value[7] == '-'
                if (!valid) {
                    Logger.warn(
                        TAG,
                        "Invalid \"" + key + "\" value. Must be in format YYYY-MM-DD: " + tempValue
                    )
                }
            }

            "country" -> {
                valid = value.length == 2
                if (!valid) {
                    Logger.warn(TAG, "Invalid \"" + key + "\" value: " + tempValue)
                } else {
                    // Scrub country codes to make sure their case is correct
                    tempValue = value.uppercase(Locale.ENGLISH)
                }
            }
        }

        // Store the parameter
        params[key] = tempValue
    }

    companion object {
        @JvmField
        val TAG: String = Logger.makeTag("StreamUrlBuilder")
    }
}
