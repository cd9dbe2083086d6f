/*
 * Looks up the device advertising ID and stores it on the holder, or an empty string when there is
 * none; any failure is only logged.
 */
package analytics2

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import logging.Logger

class GaIdFetcher (private val holder: AnalyticsManager) {
    fun fetch () {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(holder.context)
            holder.advertisingId = adInfo.id ?: ""
        } catch (e: Exception) {
            Logger.error("GaIdFetcher", "error = $e")
        }
    }
}
