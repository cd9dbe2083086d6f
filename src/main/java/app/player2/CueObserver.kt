package app.player2

import android.os.Bundle
import app.player3.PlayerProvider
import app.player3.TritonCueObserverCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Follows the audio renderer's cue points (live ad breaks). Each cue bundle is handed to the
 * callback on the main thread; an empty bundle marks the end of the break. Runs until job is
 * cancelled.
 */
class CueObserver(val player: PlayerProvider) : CoroutineScope {

    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    /** The running observation; a second invoke replaces it. */
    var job: Job? = null

    /** The channel the renderer's cue listener sends into while the observation runs. */
    var channel: SendChannel<Bundle>? = null

    @Suppress("UNCHECKED_CAST")
    operator fun invoke(callback: (Any?) -> Any?) {
        job?.cancel()
        job = launch {
            callbackFlow<Bundle> {
                with(TritonCueObserverCoroutine) {
                    observeTritonCue({ this@CueObserver.channel = it as SendChannel<Bundle>? }, player)
                }
            }.collect { cue -> callback(cue) }
        }
    }
}
