/*
 * Requests the service root and turns the response's HTTP Date header into epoch milliseconds. If
 * the request fails, the header is missing or parsing throws, it falls back to the device clock.
 */
package zalvovia

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ServerTimeProvider(
    private val googleService: GoogleService
) {
    suspend fun fetchServerTime(): Long {
        try {
            val response = googleService.fetchRoot()
            if (response.raw().isSuccessful) {
                val serverDateStr = response.raw().headers["date"]
                if (serverDateStr != null) {
                    // The pattern stops after the seconds field, so parse ignores the trailing
                    // zone name, and the UTC zone set below supplies it instead.
                    val googleFullDate =
                        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ROOT)
                    googleFullDate.timeZone = TimeZone.getTimeZone("UTC")
                    val googleDate = googleFullDate.parse(serverDateStr)
                    return googleDate?.time ?: System.currentTimeMillis()
                }
            }
        } catch (ex: Exception) {
            // Any failure falls back to the device clock below.
        }

        return System.currentTimeMillis()
    }
}
