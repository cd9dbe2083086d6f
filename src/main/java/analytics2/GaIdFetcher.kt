package analytics2

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import gj.a_2

class GaIdFetcher (private val holder: AnalyticsManager) {
    /**
     * On any exception advertisingId keeps its previous value; a null id is stored as an empty
     * string.
     */
    fun fetch () {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(holder.context)
            holder.advertisingId = adInfo.id ?: ""
        } catch (e: Exception) {
            a_2.a("error = $e")
        }
    }
}
