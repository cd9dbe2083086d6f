/*
 * Collects ad results and maps them to callbacks. A success list goes through the owner's
 * applyAndroidConfig with adUnitConfig before reaching onAdsLoaded, BodyNull becomes an empty
 * list, and any other error goes to onError.
 */
package app.ads3

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.common.entities.AdvertismentEntity
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import app.ads3.AdUnitAdsObserver as ObserveSectionDetailAds

class SerDetailAdsCollector<T>(
    private val viewModel: ObserveSectionDetailAds,
    private val adUnitConfig: LinkedHashMap<String, String>,
    private val onError: (ErrorEntity) -> Unit,
    private val onAdsLoaded: (List<AdvertismentEntity>) -> Unit
) : FlowCollector<T> {

    @SuppressWarnings("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // T is unchecked, so a value that is not a Result fails here with ClassCastException.
        when (val result = value as Result<List<AdvertismentEntity>>) {
            is Result.Error -> {
                if(result.error == ErrorEntity.BodyNull) {
                    onAdsLoaded.invoke(emptyList())
                }else{
                    onError(result.error)
                }
            }
            is Result.Success -> onAdsLoaded(viewModel.adUnitConfigManager.applyAndroidConfig(result.data, adUnitConfig))
        }
    }
}
