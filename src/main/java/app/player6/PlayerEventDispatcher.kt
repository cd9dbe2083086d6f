package app.player6

import android.os.Bundle
import android.util.Log
import app.listeners.PlaybackMetadataListener
import app.listeners.PlaybackStateListener
import app.media.PlaybackLifecycleCallbacks
import app.playback.PlaybackQueue
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity

class PlayerEventDispatcher(val session: PlaybackLifecycleCallbacks) : PlaybackStateListener, PlaybackMetadataListener {

    /** The activities' media browsers, whose active connection holds the media controller. */
    val mediaBrowser: PlaybackLifecycleCallbacks get() = session

    val stateListeners = ArrayList<PlaybackStateListener>()

    val metadataListeners = ArrayList<PlaybackMetadataListener>()

    /**
     * Takes over the session's only state and metadata listener slots and fans events out to the
     * lists below.
     */
    init {
        session.stateListener = this
        session.metadataListener = this
    }

    override fun onStateChanged(state: SERPlayerStateEntity, item: SERPlayerItemEntity, items: List<SERPlayerItemEntity>) {
        // Iteration holds the list's monitor, so code that changes the list must hold it too, or
        // forEach can throw ConcurrentModificationException.
        synchronized(stateListeners) {
            stateListeners.forEach {
                try {
                    it.onStateChanged(state, item, items)
                } catch (e: Exception) {
                    // A failing listener is skipped without affecting the caller or the other listeners
                    Log.w("PlayerEventDispatcher", "State listener failed", e)
                }
            }
        }
    }

    override fun onMetadataChanged(metadata: SERPlayerMetadataEntity, item: SERPlayerItemEntity, items: List<SERPlayerItemEntity>) {
        synchronized(metadataListeners) {
            metadataListeners.forEach {
                try {
                    it.onMetadataChanged(metadata, item, items)
                } catch (e: Exception) {
                    // A failing listener is skipped without affecting the caller or the other listeners
                    Log.w("PlayerEventDispatcher", "Metadata listener failed", e)
                }
            }
        }
    }

    /** Stops sending states to [listener]. */
    fun removeStateListener(listener: PlaybackStateListener) {
        synchronized(stateListeners) { stateListeners.remove(listener) }
    }

    /** Stops sending metadata to [listener]. */
    fun removeMetadataListener(listener: PlaybackMetadataListener) {
        synchronized(metadataListeners) { metadataListeners.remove(listener) }
    }

    fun playItem(index: Int, items: List<SERPlayerItemEntity>) {
        val manager = session.activeManager

        // This does nothing without a connected controller or when the queue is locked. The queue is filled
        // before the play request, so the media id, the index as text, refers to the new items.
        if (manager?.mediaController != null && !PlaybackQueue.isLocked) {
            PlaybackQueue.items = items
            PlaybackQueue.index = index
            manager.mediaController?.transportControls?.playFromMediaId(index.toString(), Bundle())
        }
    }

    fun seek(position: Long) {
        // Does nothing when there is no manager or controller.
        session.activeManager?.mediaController?.transportControls?.seekTo(position)
    }
}
