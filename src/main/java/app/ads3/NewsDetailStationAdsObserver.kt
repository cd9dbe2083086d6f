package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import ads2.NewsDetailStationAdsErrorHandler
import ads2.NewsDetailStationAdsFetcher
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch

/**
 * Loads the ads of a news detail page of a station: the same insertion as
 * [NewsDetailSectionAdsObserver], with the station's ads (settings/ads/ser_news_detail_station)
 * and parameters (such as [EMISORA]).
 */
class NewsDetailStationAdsObserver(
    repository: AdsRepository,
    adUnitConfigManager: AdsConfigMapper
) : NewsDetailSectionAdsObserver(repository, adUnitConfigManager) {

    override fun fetchAds(): Flow<Result<List<AdvertismentEntity>>> =
        callbackFlow { NewsDetailStationAdsFetcher({ adsFlow = it }, repository)(this) }
            .catch { NewsDetailStationAdsErrorHandler().handle(this, it) }
}
