/*
 * Entry point for loading category programs and home-menu interests. Both invoke overloads return
 * at once and start work in the CoroutineLauncher scope: one runs ProgramsByCategoryInvokeFlow,
 * which comes back through collectPrograms, and the other runs InterestInvoker. collectInterests
 * and collectPrograms wrap an already loaded value in a small flow, so an exception while reading
 * it becomes an Unknown error before the callbacks see it.
 */
package app.interest2

import com.nordetor.ser.common.entities.SectionEntity
import app.result.Result
import usecase.CoroutineLauncher

import app.interest.repository.InterestRepository
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import com.nordetor.ser.common.entities.MenuInterestEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * ProgramsByCategoryInvokeFlow reads repository directly, so it has to stay visible outside the
 * class.
 */
class ProgramsByCategoryUseCase(val repository: InterestRepository) : CoroutineLauncher() {
    operator fun invoke(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (SectionEntity) -> Unit,
        categoryId: String
    ) {
        // Returns before the fetch finishes; onSuccess or onError is called later from this
        // launched coroutine.
        scope.launch {
            ProgramsByCategoryInvokeFlow(this@ProgramsByCategoryUseCase, categoryId, onError, onSuccess).invoke()
        }
    }

    /**
     * Loads the interests of the home menu: [launchFailure] gets every failure as Unknown,
     * [launchSuccess] the interests. Returns at once; the callbacks fire later.
     */
    operator fun invoke(
        launchFailure: (ErrorEntity) -> Unit,
        launchSuccess: (List<MenuInterestEntity>) -> Unit
    ) {
        scope.launch {
            InterestInvoker(this@ProgramsByCategoryUseCase, launchFailure, launchSuccess).invoke()
        }
    }

    /** Hands the loaded interests to [onSuccess], in the caller's context. */
    suspend fun collectInterests(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<MenuInterestEntity>) -> Unit,
        interests: List<MenuInterestEntity>
    ) {
        // catch only covers the emitting block, so an exception thrown by onSuccess or onError in
        // collect propagates to the caller.
        flow<Result<List<MenuInterestEntity>>> {
            emit(Result.Success(interests))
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

    suspend fun collectPrograms(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (SectionEntity) -> Unit,
        entity: ProgramsByCategoryEntity
    ) {
        // The success handler reads entity.sections[0]; if sections is empty, that throw is caught
        // below, and onError receives Unknown instead.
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
