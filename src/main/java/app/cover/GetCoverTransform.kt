package app.cover

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.SerCoverEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cover flow's last error handler: a failure after the fetch (on the collecting side of
 * flowOn) reaches the screen as ErrorEntity.Unknown.
 */
class GetCoverTransform {
    suspend operator fun invoke(collector: FlowCollector<Result<SerCoverEntity>>, e: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
