/*
 * Hands the first section of the first category to onSuccess, or ErrorEntity.Unknown to onError if
 * reading it throws. The value is built on the Default dispatcher and delivered in the caller's
 * context, and the function suspends until the callback has run.
 */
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

class ProgramsByCategoryEntityUseCase(private val repository: InterestRepository) : CoroutineLauncher() {
    suspend operator fun invoke(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (SectionEntity) -> Unit,
        categories: List<ProgramsByCategoryEntity>
    ) {
        flow<Result<SectionEntity>> {
            // An empty categories list or empty sections throws IndexOutOfBoundsException here,
            // which the catch below turns into an error result.
            emit(Result.Success(categories[0].sections[0]))
        }.catch {
                emit(Result.Error(ErrorEntity.Unknown))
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
