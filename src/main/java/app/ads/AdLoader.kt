package app.ads

import android.content.Context
import android.util.Log
import app.model.AdSizeConfig
import com.nordetor.ads.RobapaginasAdView

/**
 * Loads one in-feed ad into a list row's RobapaginasAdView: the row's size, its ad unit and
 * the targeting of its slot ("pos" is the ad type, "u_pos" the same with the "no_s_" prefix
 * the sticky ad uses, "pbskey" when the item carries one). With no ad the view hides itself.
 */
class AdLoader {

    fun loadAd(
        context: Context,
        adView: RobapaginasAdView,
        width: Int,
        height: Int,
        adUnit: String?,
        adIndex: Int,
        pbsKey: String?,
        adType: String?
    ) = Companion.loadAd(context, adView, width, height, adUnit, adIndex, pbsKey, adType)

    /** Same as [loadAd]. */
    fun load(
        context: Context,
        adView: RobapaginasAdView,
        adWidth: Int,
        adHeight: Int,
        android: String?,
        adPos: Int,
        pbskey: String?,
        adType: String?
    ) = Companion.loadAd(context, adView, adWidth, adHeight, android, adPos, pbskey, adType)

    companion object {
        private const val TAG = "ADS_DEBUG"

        @JvmStatic
        @JvmName("loadAdInView")
        fun loadAd(
            context: Context,
            adView: RobapaginasAdView,
            width: Int,
            height: Int,
            adUnit: String?,
            slot: Int,
            pbsKey: String?,
            adType: String?
        ) {
            Log.d(TAG, "In-feed ad $slot: $adUnit ($adType) ${width}x$height")
            adView.adSizeConfigs.clear()
            adView.adSizeConfigs.add(AdSizeConfig(size = null, width = width, height = height))
            adView.adUnitId = adUnit
            val targeting = mutableMapOf<String, String>()
            if (!adType.isNullOrEmpty()) {
                targeting["pos"] = adType
                targeting["u_pos"] = "no_s_$adType"
            }
            if (!pbsKey.isNullOrEmpty()) {
                targeting["pbskey"] = pbsKey
            }
            adView.customTargeting = targeting
            adView.createRequest { request -> adView.loadAd(request) }
        }
    }
}
