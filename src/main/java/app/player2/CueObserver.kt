package app.player2

import android.os.Bundle
import app.player3.PlayerProvider
import app.player3.TritonCueObserverCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Follows the Triton ad cues of the live stream: each "break" cue arrives as its bundle and the
 * "endbreak" as an empty bundle, until the observation's job is cancelled.
 */
open class CueObserver(val player: PlayerProvider) : CoroutineScope {

    /** Cues are delivered on the main thread. */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    /** The running observation; cancelling it removes the cue listener. */
    var job: Job? = null

    /** Registers the listener this observer follows, until [scope] closes. */
    protected open suspend fun observe(scope: ProducerScope<Bundle>) =
        with(TritonCueObserverCoroutine) { scope.observeTritonCue({ Unit }, player) }

    operator fun invoke(callback: (Bundle) -> Any?) {
        job?.cancel()
        job = launch {
            callbackFlow {
                observe(this)
            }.collect { cue -> callback(cue) }
        }
    }
}
