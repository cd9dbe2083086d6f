package app.interest2

import com.nordetor.ser.common.entities.SectionEntity
import app.result.Result
import usecase.CoroutineLauncher

import app.interest.repository.InterestRepository
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ProgramsByCategoryUseCase(val repository: InterestRepository) : CoroutineLauncher() {
    operator fun invoke(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (SectionEntity) -> Unit,
        categoryId: String
    ) {
        // Returns at once; the callbacks fire later from the launched coroutine.
        scope.launch {
            ProgramsByCategoryInvokeFlow(this@ProgramsByCategoryUseCase, categoryId, onError, onSuccess).invoke()
        }
    }

    suspend fun collectPrograms(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (SectionEntity) -> Unit,
        entity: ProgramsByCategoryEntity
    ) {
        // flowOn moves only the builder and catch to Default. The callbacks run in the caller's
        // context, and catch never sees exceptions they throw.
        flow<Result<SectionEntity>> {
            ProgramsByCategoryHandleSuccess(this, entity).invoke()
        }.catch {
            ProgramsByCategoryHandleError(this).invoke()
        }
            .flowOn(Dispatchers.Default)
            .collect { result ->
                when (result) {
                    is Result.Success -> onSuccess(result.data)
                    is Result.Error -> onError(result.error)
                }
            }
    }
}
