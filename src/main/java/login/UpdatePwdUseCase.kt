package login

import app.interest2.RegistrationCallbackWrapper
import ads.CallbackAdapter
import ads.CallbackFunction
import app.repository.UserSessionRepository
import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import usecase.CoroutineLauncher

@Suppress("SpellCheckingInspection")
class UpdatePwdUseCase(val repository: UserSessionRepository) : CoroutineLauncher() {

    /**
     * Never calls repository; it only wraps the given value as Success.
     */
    suspend fun execute(onError: CallbackFunction, onSuccess: CallbackAdapter, email: Empty) {
        // The builder runs on Dispatchers.Default; the callbacks run in the caller's context.
        flow {
            UpdatePwdActivateFlow(email).invoke(this)
        }
            .catch { e ->
                UpdatePwdActivateErrorHandler().invoke(this, e)
            }
            .flowOn(Dispatchers.Default)
            .collect(RegistrationCallbackWrapper(onError, onSuccess, 3))
    }

}
