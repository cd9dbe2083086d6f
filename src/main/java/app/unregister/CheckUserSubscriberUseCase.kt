/*
 * Runs the subscriber check from start to finish and delivers each result to one of two handlers
 * on the main thread. The upstream work of the repository flow is moved onto the IO dispatcher. A
 * success goes through handleValue, which wraps the entity again in a one-element flow built on
 * the Default dispatcher and then calls the success handler. An error goes straight to the error
 * handler. Each handler call suspends on the main dispatcher, so collection resumes only after the
 * handler returns.
 */
package app.unregister

import usecase.CoroutineLauncher
import app.result.Result

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.SubscriptionErrorHandler
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.SubscriptionSuccessHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class CheckUserSubscriberUseCase(
    private val repository: CheckUserRepository
) : CoroutineLauncher() {

    // Wraps the received entity in a result flow and hands it to the listeners
    suspend fun handleValue(
        onSuccessListener: SubscriptionSuccessHandler,
        onErrorListener: SubscriptionErrorHandler,
        unregisterEntity: UnregisterEntity
    ) {
        flow<Result<UnregisterEntity>> {
            emit(Result.Success(unregisterEntity))
        }.catch {
            // Catches only failures raised upstream of this operator; exceptions thrown by the
            // listeners below are not caught here and propagate to the caller.
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect {
                when (it) {
                    is Result.Success -> {
                        withContext(Dispatchers.Main) {
                            // The success listener gets the whole entity; its Output holds the
                            // result list.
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
        lastNumberIdentification: String,
        onSuccessListener: SubscriptionSuccessHandler,
        onErrorListener: SubscriptionErrorHandler
    ) {
        coroutineScope {
            // flowOn moves only the building of the repository flow and its network call onto IO;
            // the collect block below still runs in the caller's context.
            repository.checkUserSubscriber(
                lastNumberIdentification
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
