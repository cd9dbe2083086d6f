package login

import app.repository.UserSessionRepository
import app.repository.UserSessionRepository.ProfileChangeListener as IUserSessionListener
import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import usecase.CoroutineLauncher

class ObserveLogIn(
    val loginRepository: UserSessionRepository
) : CoroutineLauncher() {

    var subscription: SendChannel<*>? = null

    fun start(action: () -> Unit) {
        scope.launch {
            // flowOn moves the listener registration and the token read onto IO. The action still
            // runs on the launcher's scope.
            observe().flowOn(Dispatchers.IO).collect {
                action.invoke()
            }
        }
    }

    /**
     * Emits whenever the user's profile changes. If a user is already stored, a value is emitted
     * right away.
     */
    fun observe() =
        callbackFlow {
            // Each new collection overwrites this, so only the latest channel is kept. It is not
            // cleared when the flow closes.
            subscription = channel
            val listener = object : IUserSessionListener {
                override fun onProfileChanged() {
                    // trySend never suspends, and a value it cannot deliver is dropped rather than
                    // thrown.
                    if (!isClosedForSend) trySend(Empty())
                }
            }
            // The listener is registered before the user is checked, so a profile change between
            // the two steps is not missed.
            loginRepository.profileListeners.add(listener)
            if (!loginRepository.userIdPreference.isAnonymous) {
                if (!isClosedForSend) trySend(Empty())
            }
            // The listener is removed when collection ends, so the repository keeps no reference
            // to a closed channel.
            awaitClose {
                loginRepository.profileListeners.remove(listener)
            }
        }

}
