package app.player2

import ads.SwitchFunction
import app.player3.PlayerProvider
import app.player3.StateObserverCoroutine
import com.nordetor.serdata.entities.player.state.SERStateEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Follows the player's state. Each observe call registers a listener on the player, delivers the
 * current state straight away when a session has one, and then every change, until cancel.
 */
class StateObserver(val player: PlayerProvider) : CoroutineScope {

    /** States are delivered on the main thread, so observers may touch views and LiveData. */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    /** The channel of the running observation; set by the producer when it starts. */
    var job: SendChannel<*>? = null

    private var observeJob: Job? = null

    /**
     * A second observe replaces the first. positionObserver, when given, receives the position in
     * ms that each state carries, after observer has seen the state.
     */
    fun observe(observer: (SERStateEntity) -> Any?, positionObserver: ((Long) -> Any?)? = null) {
        observeJob?.cancel()
        observeJob = launch {
            callbackFlow {
                with(StateObserverCoroutine) { observeState(SwitchFunction(this@StateObserver, 6), player) }
            }.collect { state ->
                observer(state)
                positionObserver?.invoke(state.statePlayer.getStatePosition())
            }
        }
    }

    operator fun invoke(observer: (SERStateEntity) -> Any?, positionObserver: ((Long) -> Any?)? = null) =
        observe(observer, positionObserver)

    /**
     * Like observe, with [onError] told when the observation fails (the player is then no longer
     * followed).
     */
    fun subscribe(onState: (SERStateEntity) -> Any?, onError: (Throwable) -> Any?) {
        observeJob?.cancel()
        observeJob = launch {
            callbackFlow {
                with(StateObserverCoroutine) { observeState(SwitchFunction(this@StateObserver, 6), player) }
            }.catch { error -> onError(error) }
                .collect { state -> onState(state) }
        }
    }

    /** The same as cancel. */
    fun unsubscribe() = cancel()

    /** Stops the observation; the player's listener is removed as the flow closes. */
    fun cancel() {
        observeJob?.cancel()
        observeJob = null
        job = null
    }
}
