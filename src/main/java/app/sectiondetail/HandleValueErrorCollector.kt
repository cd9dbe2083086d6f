package app.sectiondetail

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector as d_2

/**
 * Every throwable becomes ErrorEntity.Unknown, and its type and message are discarded.
 */
class HandleValueErrorCollector : suspend (d_2<Result<*>>, Throwable) -> Unit {

    override suspend fun invoke(receiver: d_2<Result<*>>, error: Throwable) {
        receiver.emit(Result.Error(error = ErrorEntity.Unknown))
    }
}
