/*
 * Adapts a flow of Result values that carry last-podcast lists to two callbacks, routing errors to
 * onError and lists, null entries included, to onSuccess.
 */
package app.podcast

import app.result.Result
import com.nordetor.ser.domain.entities.DetailDomainEntity.LastPodcastDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class LastPodcastResponseCollector(
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (List<LastPodcastDomainEntity?>) -> Unit,
): FlowCollector<Result<List<LastPodcastDomainEntity?>>> {


    override suspend fun emit(value: Result<List<LastPodcastDomainEntity?>>) {
        // Nothing is stored between values, so the callbacks run once per emission and several
        // results in a row are each reported.
        when(value) {
            is Result.Error -> {
                onError(value.error)
            }
            is Result.Success -> {
                onSuccess(value.data)
            }
        }
    }

}
