/*
 * Fetches a MiviRia entity by id and hands it to an error or a success callback. invoke starts a
 * coroutine through the inherited launch and collects the repository flow, with the upstream work
 * moved to Dispatchers.IO. Each success goes through handleResponse, which re-emits the entity
 * from a one-item flow whose upstream runs on Dispatchers.Default, then calls onSuccess.
 */
package app.podcast

import usecase.CoroutineLauncher
import app.melvatra.MiviRiaRepository
import app.result.Result
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetMiviRiaUrl(private val repository: MiviRiaRepository) : CoroutineLauncher() {

    suspend fun handleResponse(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (MiviRiaEntity) -> Unit,
        entity: MiviRiaEntity
    ) {
        // The one-item flow emits exactly one Success. catch can only turn an exception from this
        // upstream block into Unknown, never one thrown by the callbacks inside collect.
        flow<Result<MiviRiaEntity>> {
            emit(Result.Success(entity))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default).collect { result ->
            when (result) {
                is Result.Error -> onError(result.error)
                is Result.Success -> onSuccess(result.data)
            }
        }
    }

    operator fun invoke(
        id: String,
        processError: (ErrorEntity) -> Unit,
        processResponse: (MiviRiaEntity) -> Unit
    ) {
        launch {
            repository.getMiviRia(id = id)
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    // Any failure is reported as Unknown; a page address goes through handleResponse.
                    when (result) {
                        is Result.Error -> processError(ErrorEntity.Unknown)
                        is Result.Success -> handleResponse(processError, processResponse, result.data)
                    }
                }
        }
    }
}
