/*
 * Emits one failure result, always ErrorEntity.Unknown, into the flow collector it wraps; whatever
 * caused the failure is not passed on.
 */
package app.interest2

import com.nordetor.ser.common.entities.SectionEntity
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ProgramsByCategoryAndProductHandleError(private val flowCollector: FlowCollector<Result<SectionEntity>>) {
    suspend operator fun invoke() {
        flowCollector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
