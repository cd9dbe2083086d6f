package app.automotive.live

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.GrillDomainEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the schedule GetGrillUseCase.handleValue has marked (hour and status of each entry):
 * the list goes to onSuccess, an error to onError.
 */
class GrillResultCollector(
    private val onSuccess: (List<GrillDomainEntity>) -> Any?,
    private val onError: (ErrorEntity) -> Any?
) : FlowCollector<Result<List<GrillDomainEntity>>> {

    override suspend fun emit(value: Result<List<GrillDomainEntity>>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> onSuccess(value.data)
        }
    }
}

/** The entry's alternative-signal mark, under the name GetGrillUseCase.handleValue sets it by. */
internal var GrillDomainEntity.alternative: Boolean
    get() = isAlternative
    set(value) { isAlternative = value }

/** The mark of the first entry playing now, under the name GetGrillUseCase.handleValue sets it by. */
internal var GrillDomainEntity.firstPlaying: Boolean
    get() = isFirstPlaying
    set(value) { isFirstPlaying = value }
