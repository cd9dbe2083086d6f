package app.session

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Job
import logging.Logger
import usecase.CoroutineLauncher
import repository.SessionRepository

/**
 * Holds the repository that AnonymousLoginCoroutine reads to log in anonymously.
 */
class AnonymousLoginUseCase(val sessionRepository: SessionRepository) : CoroutineLauncher() {

    /**
     * Logs the app in anonymously; returns at once. onSuccess runs once the session token is
     * stored, onError with the reason the login failed (both on the main thread); without onError
     * the failure is logged.
     */
    operator fun invoke(
        onError: (ErrorEntity) -> Unit = { Logger.getInstance().log("anonymousLogin failed: $it") },
        onSuccess: () -> Unit): Job = launch {
        AnonymousLoginCoroutine({ result ->
            when (result) {
                is Result.Success -> onSuccess()
                is Result.Error -> onError(result.error)
            }
        }, this@AnonymousLoginUseCase).run()
    }
}
