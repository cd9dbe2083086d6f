/*
 * Emits the Empty entity given at construction as one Result.Success into the supplied flow
 * collector.
 */
package login

import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class AttachSuccessEmitter(private val entity: Empty) {
    suspend operator fun invoke(collector: FlowCollector<Result<Empty>>) {
        collector.emit(Result.Success(entity))
    }
}
