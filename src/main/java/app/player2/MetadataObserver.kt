package app.player2

import app.callbacks.SwitchCallback
import app.player.PlayerMetadataBundle
import app.player3.MetadataObserverCoroutine
import app.player3.PlayerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Follows the player's metadata (title, artist, cover, duration of the item playing, with the item
 * and the queue). Each observe call registers a listener on the player, delivers the metadata the
 * session already has, and then every change, until cancel.
 */
class MetadataObserver(val player: PlayerProvider) : CoroutineScope {

    /** Metadata is delivered on the main thread, so observers may touch views and LiveData. */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    /** The producer of the running observation; set by the producer when it starts. */
    var job: Job? = null

    private var observeJob: Job? = null

    /** A second observe replaces the first. */
    fun observe(observer: (PlayerMetadataBundle) -> Any?) {
        observeJob?.cancel()
        observeJob = launch {
            callbackFlow {
                with(MetadataObserverCoroutine) { observeMetadata(SwitchCallback(this@MetadataObserver, 6), player) }
            }.collect { metadata -> observer(metadata) }
        }
    }

    operator fun invoke(observer: (PlayerMetadataBundle) -> Any?) = observe(observer)

    /** Stops the observation; the player's listener is removed as the flow closes. */
    fun cancel() {
        observeJob?.cancel()
        observeJob = null
        job = null
    }
}
