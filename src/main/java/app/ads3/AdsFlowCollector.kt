/*
 * Turns each ads result into a callback for SerNewsSectionAdsStartCoroutine's flow. A list of ads
 * goes through the owner's config mapper with adsMap and then to onResult. A BodyNull error
 * becomes an empty list for onResult, and any other error goes to onError.
 */
package app.ads3

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class AdsFlowCollector(
        private val owner: ObserveSerNewsSectionAds,
        private val adsMap: LinkedHashMap<*, *>,
        private val onError: (ErrorEntity) -> Unit,
        private val onResult: (List<AdvertismentEntity>) -> Unit) : FlowCollector<Result<List<AdvertismentEntity>>> {

    override suspend fun emit(value: Result<List<AdvertismentEntity>>) {
        when (value) {
            is Result.Success -> {
                onResult(
                    owner.adUnitConfigManager.applyAndroidConfig(
                        value.data, adsMap))
            }
            is Result.Error -> {
                when (value.error) {
                    // A missing body counts as no ads rather than as a failure.
                    ErrorEntity.BodyNull -> {
                        onResult(emptyList())
                    }
                    else -> {
                        onError(value.error)
                    }
                }
            }
        }
    }
}
