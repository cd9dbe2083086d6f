/*
 * Loads the cross podcasts for an id from MiviRiaRepository and passes each emitted result to a
 * ResultHandler built with this use case and both callbacks. handleResponseMiviRia wraps a
 * finished list as a single Result.Success on Dispatchers.Default and delivers it to onSuccess, or
 * delivers ErrorEntity.Unknown to onError if the emission upstream fails.
 */
package app.podcast

import usecase.CoroutineLauncher
import app.interest2.ResultHandler
import app.melvatra.MiviRiaRepository
import app.result.Result
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetMiviRia (private val repository: MiviRiaRepository): CoroutineLauncher() {

    fun invoke(
        id: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<MiviRiaParametersEntity?>) -> Unit
    ) {
        launch {
            // The fetch and MiviRiaErrorHandler run on IO because of flowOn. ResultHandler
            // collects on the dispatcher that launch uses, so onError and onSuccess run there.
            repository.getCrossPodcasts(id)
                .flowOn(Dispatchers.IO)
                .collect(ResultHandler(this@GetMiviRia, onError, onSuccess))
        }
    }

    suspend fun handleResponseMiviRia (
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<MiviRiaParametersEntity?>) -> Unit,
        list: List<MiviRiaParametersEntity?>,
    ) {
        // The list is passed through unchanged with null entries kept, and an empty list still
        // reaches onSuccess. The catch covers only upstream failures, so an exception thrown
        // inside either callback is not reported through onError.
        flow<Result<List<MiviRiaParametersEntity?>>> {
            emit(Result.Success(list))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect { result ->
                when (result) {
                    is Result.Error -> onError(result.error)
                    is Result.Success -> onSuccess(result.data)
                }
            }
    }
}
