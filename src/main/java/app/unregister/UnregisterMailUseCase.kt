/*
 * Drives the mail request and delivers its outcome to listeners on the main thread. invoke
 * collects the repository flow, whose work runs on the IO dispatcher. It sends an error straight
 * to the error listener and passes a successful LoginEntity to handleValue. handleValue wraps that
 * entity in a single-value flow built on the Default dispatcher and calls the success listener on
 * the main thread.
 */
package app.unregister

import usecase.CoroutineLauncher
import app.result.Result

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.MailErrorListener
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.MailSuccessListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class UnregisterMailUseCase(private val repository: UnregisterMailRepository) : CoroutineLauncher() {

    // Wraps the received entity in a result flow and hands it to the listeners
    suspend fun handleValue(
        onSuccessListener: MailSuccessListener,
        onErrorListener: MailErrorListener,
        entity: LoginEntity
    ) {
        flow<Result<LoginEntity>> {
            emit(Result.Success(entity))
        }.catch {
            // Only upstream failures land here; exceptions from the listeners bypass this operator
            // and propagate out of handleValue and invoke.
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect {
                when (it) {
                    is Result.Success -> {
                        withContext(Dispatchers.Main) {
                            onSuccessListener(it.data)
                        }
                    }
                    is Result.Error -> {
                        withContext(Dispatchers.Main) {
                            onErrorListener(it.error)
                        }
                    }
                }
            }
    }

    suspend operator fun invoke(
        email: String,
        onSuccessListener: MailSuccessListener,
        onErrorListener: MailErrorListener
    ) {
        // coroutineScope makes invoke return only after the whole flow has been collected and
        // every dispatcher switch has finished.
        coroutineScope {
            repository.sendEmailBaja(
                email
            ).flowOn(Dispatchers.IO)
                .collect {
                    when (it) {
                        is Result.Success -> {
                            handleValue(onSuccessListener, onErrorListener, it.data)
                        }
                        is Result.Error -> {
                            withContext(Dispatchers.Main) {
                                onErrorListener(it.error)
                            }
                        }
                    }
                }
        }
    }


}
