package app.sectiondetail

import app.result.Result
import com.nordetor.ser.domain.entities.DetailDomainEntity
import kotlinx.coroutines.flow.FlowCollector as d_2

/**
 * This emits the captured complete hours once as Success, even when the list is empty.
 */
class HandleCompleteHoursCollector(private val completeHours: List<DetailDomainEntity.CompleteHoursDomainEntity>) : suspend (d_2<Result<*>>) -> Unit {

    override suspend fun invoke(receiver: d_2<Result<*>>) {
        receiver.emit(Result.Success(data = completeHours))
    }
}
