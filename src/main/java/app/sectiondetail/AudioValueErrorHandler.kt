/*
 * Used for failed audio flows: emits a single error result carrying the unknown error, whatever
 * throwable was passed in.
 */
package app.sectiondetail

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import kotlinx.coroutines.flow.FlowCollector

class AudioValueErrorHandler {

    suspend operator fun invoke(
        emitter: FlowCollector<Result<List<DetailDomainEntity.AudioDomainEntity>>>,
        error: Throwable
    ) {
        emitter.emit(Result.Error(ErrorEntity.Unknown))
    }
}
