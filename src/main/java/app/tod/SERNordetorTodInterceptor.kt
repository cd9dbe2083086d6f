/*
 * Holds the last tod URL list cached by getTod. confirm() checks each entry and passes only
 * absolute http(s) URLs that have a host to the repository's confirmTod; rejected entries are only
 * logged.
 */
package app.tod

import android.util.Log
import java.net.MalformedURLException
import java.net.URL
import app.tod.TodAdsRepository as TODRepository

class SERNordetorTodInterceptor(val _todRepository: TODRepository) {

    /**
     * Written by getTod and empty until a Right result arrives, so confirm() called before that
     * does nothing.
     */
    var cachedTod: List<String> = emptyList()

    suspend fun confirm() {
        cachedTod.forEach { tod ->
            val trimmedUrl = tod.trim()
            var safeUrl: String? = null
            // Only absolute http(s) URLs that have a host are confirmed
            if (trimmedUrl.startsWith("http://", ignoreCase = true) ||
                trimmedUrl.startsWith("https://", ignoreCase = true)
            ) {
                try {
                    val url = URL(trimmedUrl)
                    val host = url.host
                    if (!host.isNullOrEmpty()) {
                        safeUrl = url.toString()
                    } else {
                        Log.d("getSafeUrl", "URL without host: $trimmedUrl")
                    }
                } catch (e: MalformedURLException) {
                    Log.d("getSafeUrl", "URL malformed: $trimmedUrl", e)
                }
            } else {
                Log.d("getSafeUrl", "Invalid or incomplete URL: $trimmedUrl")
            }
            if (safeUrl != null) {
                _todRepository.confirmTod(safeUrl)
            }
        }
    }
}
