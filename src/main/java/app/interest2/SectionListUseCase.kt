package app.interest2

import app.interest.repository.InterestRepository
import app.result.Result
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

class SectionListUseCase(
    val repository: InterestRepository
) : CoroutineLauncher() {

    suspend fun loadSections(
        onSuccess: (List<Any?>) -> Any?,
        onFailure: (ErrorEntity) -> Any?,
        sections: List<Any?>
    ) {
        // Producing runs on Dispatchers.Default; collection stays in the caller's context, where
        // the sections reach onSuccess and a failure reaches onFailure as Unknown.
        flow<Result<List<Any?>>> {
            emit(Result.Success(sections))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(
            Dispatchers.Default
        ).collect { result ->
            when (result) {
                is Result.Success -> onSuccess(result.data)
                is Result.Error -> onFailure(result.error)
            }
        }
    }

    /**
     * Sends the first section of the first page to [onSuccess]; empty pages, or any other
     * failure, reach [onError] as Unknown.
     */
    suspend fun collectPrograms(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (SectionEntity) -> Unit,
        entities: List<ProgramsByCategoryEntity>
    ) {
        flow<Result<SectionEntity>> {
            ProgramsByCategoryAndProductHandleSuccess(this, entities).invoke()
        }.catch {
            ProgramsByCategoryAndProductHandleError(this).invoke()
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
