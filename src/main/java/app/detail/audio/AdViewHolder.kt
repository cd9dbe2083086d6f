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
     * Nothing loads when howMany is already in robasAdded. The count of robasAdded picks the size
     * index. Once that count reaches the number of sizes, the last size is reused.
     */
    fun bindAd(advertismentEntity: AdvertismentEntity, howMany: Int, robasAdded: List<Int>, manager: AdLoader) {
        if (!robasAdded.contains(howMany)) {
            val advertisementSizeEntity: AdvertisementSizeEntity? = if (robasAdded.size < advertismentEntity.size.size) {
                advertismentEntity.size[robasAdded.size]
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
            }
        }
    }
}
