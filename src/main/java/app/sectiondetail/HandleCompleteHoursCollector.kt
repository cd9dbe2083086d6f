/*
 * Emits the stored complete-hours list once, wrapped in Result.Success, into whichever flow
 * collector it is invoked on.
 */
package app.sectiondetail

import app.result.Result
import com.nordetor.ser.domain.entities.DetailDomainEntity
import kotlinx.coroutines.flow.FlowCollector

class HandleCompleteHoursCollector(private val completeHours: List<DetailDomainEntity.CompleteHoursDomainEntity>) : suspend (FlowCollector<Result<*>>) -> Unit {

    override suspend fun invoke(receiver: FlowCollector<Result<*>>) {
        receiver.emit(Result.Success(data = completeHours))
    }
}
