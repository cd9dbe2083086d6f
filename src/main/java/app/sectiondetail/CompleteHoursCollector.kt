/*
 * Acts as the end of a flow of complete-hours results, calling onError with the error of each
 * Error and onSuccess with the list of each Success.
 */
package app.sectiondetail

import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class CompleteHoursCollector(
    private val onError: ((ErrorEntity?) -> Unit),
    private val onSuccess: ((MutableList<DetailDomainEntity.CompleteHoursDomainEntity>?) -> Unit)
) : FlowCollector<Result<MutableList<DetailDomainEntity.CompleteHoursDomainEntity>>> {
    /**
     * Runs once per emitted value, in the collecting coroutine, so a flow that emits twice calls a
     * callback twice.
     */
    override suspend fun emit(value: Result<MutableList<DetailDomainEntity.CompleteHoursDomainEntity>>) {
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
