/*
 * Emits the video list held from construction once, as Result.Success, into the flow collector it
 * is invoked on.
 */
package app.sectiondetail

import app.result.Result
import com.nordetor.ser.domain.entities.DetailDomainEntity
import kotlinx.coroutines.flow.FlowCollector

class HandleVideoCollector(private val videos: List<DetailDomainEntity.VideoDomainEntity>) : suspend (FlowCollector<Result<*>>) -> Unit {

    override suspend fun invoke(receiver: FlowCollector<Result<*>>) {
        receiver.emit(Result.Success(data = videos))
    }
}
