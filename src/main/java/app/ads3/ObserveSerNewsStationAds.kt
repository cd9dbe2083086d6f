/*
 * Holds the repository and config mapper that SerNewsStationAdsStartCoroutine reads to observe and
 * map station ads.
 */
package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result

class ObserveSerNewsStationAds(
    @JvmField val repository: AdsRepository,
    @JvmField val adUnitConfigManager: AdsConfigMapper
) :
    CoroutineLauncher() {

    /**
     * Set through the callback SerNewsStationAdsStartCoroutine gives its flow; reading it before
     * then throws.
     */
    lateinit var resultChannel: kotlinx.coroutines.channels.ProducerScope<Result<List<AdvertismentEntity>>>
}
