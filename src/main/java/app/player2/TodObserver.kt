package app.player2

import android.os.Bundle
import app.player3.PlayerProvider
import app.player3.TritonAdObserverCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Follows the on-demand (TOD) pre-roll of podcasts: the ad data when one starts, an empty bundle
 * when it is over, until the observation's job is cancelled.
 */
class TodObserver(val player: PlayerProvider) : CoroutineScope {

    /** Ad data is delivered on the main thread. */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    /** The running observation; cancelling it removes the ad listener. */
    var job: Job? = null

    operator fun invoke(callback: (Bundle) -> Any?) {
        job?.cancel()
        job = launch {
            callbackFlow {
                with(TritonAdObserverCoroutine) { observeTritonAd({ Unit }, player) }
            }.collect { ad -> callback(ad) }
        }
    }
}
