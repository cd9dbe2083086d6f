/*
 * Turns a failure into a single Result.Error carrying ErrorEntity.Unknown, emitted into the
 * supplied flow collector.
 */
package login

import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class AttachErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<Result<Empty>>, e: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
