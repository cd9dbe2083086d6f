package confirmsplash

import app.splash2.SplashConfimRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

/**
 * Sends the confirmation request of a splash ad that was shown (its `confirmation` URL) through
 * SplashConfimRepository, on the IO dispatcher. The answer is only logged by the repository.
 */
class ConfirmSplashUseCase(val repository: SplashConfimRepository) : CoroutineLauncher() {

    operator fun invoke(confirmationUrl: String) {
        launch {
            repository.confirm(confirmationUrl).flowOn(Dispatchers.IO).collect { }
        }
    }
}
