/*
 * Reports a failure by emitting one Result.Error carrying ErrorEntity.Unknown into the given
 * Result<Empty> flow collector.
 */
package login

import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class LoginErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<Result<Empty>>, e: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
