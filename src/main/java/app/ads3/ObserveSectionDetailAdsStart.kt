/*
 * Fetches section-detail ads once from the view model's repository inside a flow and hands the
 * result to SerDetailAdsCollector. Any exception becomes Result.Error(ErrorEntity.Unknown)
 * carrying the exception's message. The repository gets a callback that stores its producer scope
 * in viewModel.adsFlow.
 */
package app.ads3

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.channels.ProducerScope

class ObserveSectionDetailAdsStart(
    private val viewModel: ObserveSectionDetailAds,
    private val adUnitConfig: LinkedHashMap<String, String>,
    private val onError: (ErrorEntity) -> Unit,
    private val onAdsLoaded: (List<AdvertismentEntity>) -> Unit
) {

    /**
     * As an extension on CoroutineScope it needs a scope receiver, and it suspends until the
     * single emitted result has been collected.
     */
    suspend fun CoroutineScope.start() {
        val onChannelReady: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit = { viewModel.adsFlow = it }
        val repository = viewModel.repository
        flow {
            emit(repository.getAdsBySectionDetail(onChannelReady))
        }.catch { error ->
            emit(Result.Error(ErrorEntity.Unknown(error.localizedMessage)))
        }.flowOn(Dispatchers.IO)
            .collect(
                SerDetailAdsCollector(viewModel, adUnitConfig, onError, onAdsLoaded)
            )
    }
}
