package app.ads3

import app.result.Result
import ads2.ObserveSerNewsSectionAdsContinuation
import ads2.ObserveSerNewsAdsErrorHandler as ObserveSerNewsStationAdsErrorHandler
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SerNewsStationAdsStartCoroutine(
    private val observer: ObserveSerNewsStationAds,
    private val adsMap: LinkedHashMap<*, *>,
    private val adsConfig: (ErrorEntity) -> Unit,
    private val stationConfig: (List<AdvertismentEntity>) -> Unit
) {
    /**
     * Suspends until the flow finishes. A list of ads goes through the observer's config mapper
     * with adsMap to stationConfig, an empty body as an empty list; any other error goes to
     * adsConfig.
     */
    suspend fun start(){
        // The observer keeps the channel so it can close it when cancelled.
        val callback: (kotlinx.coroutines.channels.ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit =
            { observer.resultChannel = it }
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = callbackFlow { ObserveSerNewsSectionAdsContinuation(callback, repository, "settings/ads/ser_news_station")(this) }
        flow.catch { ObserveSerNewsStationAdsErrorHandler()(this, it) }
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is Result.Success ->
                        stationConfig(observer.adUnitConfigManager.applyAndroidConfig(result.data, adsMap))
                    is Result.Error ->
                        if (result.error == ErrorEntity.BodyNull) stationConfig(emptyList()) else adsConfig(result.error)
                }
            }
    }
}
