package app.interest.repository

import app.result.Result
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

// Stops the trace and emits an unknown error when the upstream flow fails.
class ProgramsByCategoryCollector (private val repository: InterestRepository){

    suspend operator fun invoke(it: FlowCollector<Result<ProgramsByCategoryEntity>>, e: Throwable) {
        // trace is lateinit, so this throws if it was never assigned before the failure.
        repository.trace.stop()
        it.emit(Result.Error(ErrorEntity.Unknown))
    }
}
