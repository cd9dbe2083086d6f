package login

import app.repository.UserSessionRepository
import app.repository.UserSessionRepository.SessionResetListener as IUserSessionSessionResetListener
import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import usecase.CoroutineLauncher

class ObserveLogOut constructor(
    private val loginRepository: UserSessionRepository
) : CoroutineLauncher() {

    fun start(action: () -> Unit) {
        scope.launch {
            observe().flowOn(Dispatchers.IO).collect {
                action()
            }
        }
    }

    /**
     * Emits when the user session is reset. If no user is stored, a value is emitted right
     * away; a failure in the flow is turned into a single emission.
     */
    fun observe() =
        callbackFlow {
            val listener = object : IUserSessionSessionResetListener {
                override fun onSessionReset() {
                    if (!isClosedForSend) trySend(Empty())
                }
            }
            loginRepository.addListener(listener)
            // No stored user means no session, so a collector that starts while logged out
            // is notified at once.
            if (loginRepository.userIdPreference.isAnonymous && !isClosedForSend) {
                trySend(Empty())
            }
            awaitClose {
                loginRepository.removeListener(listener)
            }
        }.catch {
            // An upstream failure ends the flow with one emission, so the start() action runs once
            // instead of the exception propagating.
            emit(Empty())
        }
}
