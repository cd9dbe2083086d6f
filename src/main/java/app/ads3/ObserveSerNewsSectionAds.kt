/*
 * Holds the repository and config mapper that SerNewsSectionAdsStartCoroutine and AdsFlowCollector
 * read while observing section ads.
 */
package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result

class ObserveSerNewsSectionAds(
    @JvmField val repository: AdsRepository,
    @JvmField val adUnitConfigManager: AdsConfigMapper
) : CoroutineLauncher() {

    /**
     * Set through the callback SerNewsSectionAdsStartCoroutine gives its flow; reading it before
     * then throws.
     */
    lateinit var resultChannel: kotlinx.coroutines.channels.ProducerScope<Result<List<AdvertismentEntity>>>
}
