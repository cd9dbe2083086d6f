/*
 * Emits Result.Error carrying ErrorEntity.Unknown; the caught throwable is dropped, so downstream
 * cannot tell failures apart.
 */
package app.sectiondetail

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class HandleLastPodcastErrorCollector : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {

    override suspend fun invoke(receiver: FlowCollector<Result<*>>, error: Throwable) {
        receiver.emit(Result.Error(error = ErrorEntity.Unknown))
    }
}
