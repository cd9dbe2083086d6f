/*
 * Collects repository results for ProgramsByCategoryInvokeFlow. Each success's entity is passed
 * with both callbacks to collectPrograms, which suspends until a callback has run. Any error is
 * reported to onError as Unknown, so the original error is dropped.
 */
package app.interest2

import com.nordetor.ser.common.entities.SectionEntity
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(
    private val programsByCategoryUseCase: ProgramsByCategoryUseCase,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (SectionEntity) -> Unit
) : FlowCollector<Result<ProgramsByCategoryEntity>> {
    override suspend fun emit(value: Result<ProgramsByCategoryEntity>) {
        when (value) {
            is Result.Success -> {
                programsByCategoryUseCase.collectPrograms(onError, onSuccess, value.data)
            }
            is Result.Error -> {
                onError(ErrorEntity.Unknown)
            }
        }
    }
}
