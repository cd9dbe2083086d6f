/*
 * Error handler for the audio-cards flag flow that emits one Unknown error downstream, whatever
 * the throwable.
 */
package app.timer2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class AudioCardsFlagsErrorFlow {

    suspend operator fun invoke(
        collector: FlowCollector<Result<Int>>,
        cause: Throwable,
    ) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
