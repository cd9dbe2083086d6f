package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import ads2.NewsDetailStationAdsFetcher
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import kotlinx.coroutines.channels.ProducerScope

/**
 * The ads of a news detail opened from another station (settings/ads/ser_news_detail_station):
 * loaded as the section's (see NewsDetailSectionAdsObserver), with [EMISORA] as the key replaced.
 */
class NewsDetailStationAdsObserver(
    repository: AdsRepository,
    adUnitConfigManager: AdsConfigMapper
) : NewsDetailSectionAdsObserver(repository, adUnitConfigManager) {

    override suspend fun fetch(scope: ProducerScope<Result<List<AdvertismentEntity>>>) =
        NewsDetailStationAdsFetcher({ adsFlow = it }, repository)(scope)
}
