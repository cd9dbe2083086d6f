package app.detail.audio

import ui.binding.AdCardBinding
import app.ads.AdLoader
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity
import base.BaseViewHolder

class AdViewHolder(val binding: AdCardBinding) :
    BaseViewHolder(binding.root) {
    private val adView = itemView.findViewById<RobapaginasAdView>(R.id.adView)
    /**
     * Nothing loads when howMany is already in robasAdded and the view already shows it (its tag).
     * The count of robasAdded picks the size index, and a recorded position keeps its own. Once
     * that count reaches the number of sizes, the last size is reused.
     */
    fun bindAd(advertismentEntity: AdvertismentEntity, howMany: Int, robasAdded: List<Int>, manager: AdLoader) {
        if (!robasAdded.contains(howMany) || adView?.tag != howMany) {
            val sizeIndex = robasAdded.indexOf(howMany).takeIf { it >= 0 } ?: robasAdded.size
            val advertisementSizeEntity: AdvertisementSizeEntity? = if (sizeIndex < advertismentEntity.size.size) {
                advertismentEntity.size[sizeIndex]
            } else {
                advertismentEntity.size.lastOrNull()
            }
            // A null size loads no ad.
            advertisementSizeEntity?.let {
                manager.loadAd(
                    itemView.context,
                    adView ?: return,
                    it.width,
                    it.height,
                    advertismentEntity.android,
                    0,
                    advertismentEntity.pbskey,
                    advertismentEntity.type
                )
                adView.tag = howMany
            }
        }
    }
}
