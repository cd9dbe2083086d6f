/*
 * Ends a flow of podcast-entry results, passing the error of each Error to onError and the list of
 * each Success to onSuccess.
 */
package app.sectiondetail

import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class PodcastCollector(
    private val onError: ((ErrorEntity?) -> Unit),
    private val onSuccess: ((MutableList<DetailDomainEntity.PodcastDomainEntity>?) -> Unit)
) : FlowCollector<Result<MutableList<DetailDomainEntity.PodcastDomainEntity>>> {
    /**
     * Each emission calls exactly one callback, in the collecting coroutine; handleResponsePodcast
     * collects into it.
     */
    override suspend fun emit(value: Result<MutableList<DetailDomainEntity.PodcastDomainEntity>>) {
        when (value) {
            is Result.Error -> {
                onError(value.error)
            }
            is Result.Success -> {
                onSuccess(value.value)
            }
        }
    }
}
