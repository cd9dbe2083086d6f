/*
 * Collects ad request parameters in a map and normalises some keys and values as they are set. A
 * builder can only be made with a non-null context, and making one starts a config fetch task on
 * the thread pool executor before any parameter can be set.
 */
package app.ads

import support.AdRequestSupport

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils

import kotlin.jvm.internal.n_2

import java.util.HashMap
import java.util.Locale

class AdRequestBuilder
@Throws(IllegalArgumentException::class)
constructor(context: Context?) {
    val params = HashMap<String, String>()
    var values: Array<String>? = null
    val context: Context
    var uri: Uri? = null

    init {
        // The nullable parameter is checked here so that the non-null context field can be
        // assigned; a null context throws IllegalArgumentException.
        if (context == null) throw IllegalArgumentException("\"context\" cannot be null")
        this.context = context
        // Reading this value initialises AdRequestSupport before its task is started.
        AdRequestSupport.TAG
        AdRequestSupport.ConfigFetchTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        params.clear()
    }

    // A null value removes the key instead of storing null. Malformed "dob" or "country" values
    // are still stored after the check.
    fun setParameter(name: String, value: String?) {
        if (value == null) {
            params.remove(name)
            return
        } else {
            var actualName = name
            var actualValue = value as String
            if ("dob" == actualName) {
                if (actualValue.length != 10 || actualValue[4] != '-' || actualValue[7] != '-') {
                    n_2.s(TAG, "Invalid \"$actualName\" value. Must be in format YYYY-MM-DD: $value")
                }
            } else if ("country" == actualName) {
                if (actualValue.length != 2) {
                    n_2.s(TAG, "Invalid \"$actualName\" value: $value")
                } else {
                    // A two-letter country code is uppercased with a fixed locale, so "de" becomes
                    // "DE".
                    actualValue = actualValue.uppercase(Locale.ENGLISH)
                }
            } else if ("stid" == actualName && !TextUtils.isDigitsOnly(actualValue)) {
                // Non-digit "stid" values are stored under "stn", and digit-only "stn" values
                // under "stid", so "stid"="abc" ends up as "stn"="abc".
                actualName = "stn"
            } else if ("stn" == actualName && TextUtils.isDigitsOnly(actualValue)) {
                actualName = "stid"
            }
            params[actualName] = actualValue
        }
    }

    companion object {
        @JvmField
        val TAG: String = n_2.n("AdRequestBuilder")
    }
}
