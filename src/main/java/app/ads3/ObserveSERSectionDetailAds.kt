package app.ads3

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import ads2.AdsConfigMapper as AdUnitConfigManager
import ads2.AdsRepository
import kotlinx.coroutines.channels.ProducerScope as s
import usecase.CoroutineLauncher

class ObserveSERSectionDetailAds(
    val repository: AdsRepository,
    val adUnitConfigManager: AdUnitConfigManager
) : CoroutineLauncher() {

    /**
     * Null until an onChannelReady callback set up by a Start class assigns it.
     */
    var adsFlow: s<Result<List<AdvertismentEntity>>>? = null
}
