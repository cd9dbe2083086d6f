/*
 * Watches every activity in the app, and for each PlaybackActivity builds a MediaControllerManager
 * and MediaBrowserConnector pair. It connects the pair's browser on start, detaches the controller
 * callback and disconnects on stop, and discards the pair on destroy. It also serves as those
 * managers' state and metadata listener, relaying each event to the stateListener and
 * metadataListener dispatchers. activePair follows the most recently created playback activity.
 */
package app.media

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import app.player6.PlayerEventDispatcher
import app.listeners.PlaybackMetadataListener
import app.listeners.PlaybackStateListener
import app.playback.PlaybackQueue

class PlaybackLifecycleCallbacks(val context: Context) : Application.ActivityLifecycleCallbacks,
    PlaybackStateListener, PlaybackMetadataListener {
    val activeManager: MediaControllerManager? get() = activePair?.first
    /**
     * Set each time a playback activity is created. When its owner is destroyed, it falls back to
     * the last remaining entry of managersByActivity, or to null if none remain.
     */
    var activePair: Pair<MediaControllerManager, MediaBrowserConnector>? = null

    /** The media browser connection of the latest playback activity, null while there is none. */
    fun getConnection(): MediaBrowserConnector? = activePair?.second
    @JvmField
    var stateListener: PlayerEventDispatcher? = null
    @JvmField
    var metadataListener: PlayerEventDispatcher? = null
    /**
     * Both maps are keyed by class simple name, so a new instance of a class replaces the older
     * instance's entry. ownersByName records which instance owns that entry.
     */
    private val managersByActivity = mutableMapOf<String, Pair<MediaControllerManager, MediaBrowserConnector>>()
    private val ownersByName = mutableMapOf<String, Activity>()

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun onStateChanged(state: SERPlayerStateEntity, item: SERPlayerItemEntity, items: List<SERPlayerItemEntity>) {
        stateListener?.onStateChanged(
            state, item, items
        )
    }

    override fun onMetadataChanged(
        metadata: SERPlayerMetadataEntity,
        item: SERPlayerItemEntity,
        items: List<SERPlayerItemEntity>
    ) {
        metadataListener?.onMetadataChanged(metadata, item, items)
    }

    /**
     * The manager is built first because the connector needs its controller callback.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is PlaybackActivity) {
            PlaybackQueue.activityClass = activity::class.java
            val manager = MediaControllerManager(activity)
            val connector = MediaBrowserConnector(activity, manager.callback)
            manager.stateListener = this
            manager.metadataListener = this
            connector.callback = this
            activePair = manager to connector
            managersByActivity[activity::class.java.simpleName] = manager to connector
            ownersByName[activity::class.java.simpleName] = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is PlaybackActivity) {
            try {
                // connect() throws IllegalStateException unless the browser is disconnected, for
                // example when started again without a stop in between. That exception is logged
                // and skipped.
                managersByActivity[activity::class.java.simpleName]?.second?.browser?.connect()
            } catch (e: IllegalStateException) {
                Log.e("connection state error", e.message.toString())
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (activity is PlaybackActivity) {
            managersByActivity[activity::class.java.simpleName]?.first?.let {
                it.mediaController?.unregisterCallback(it.callback)
            }
            managersByActivity[activity::class.java.simpleName]?.second?.browser?.disconnect()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is PlaybackActivity) {
            PlaybackQueue.activityClass = null
            // A destroyed instance that no longer owns its class entry, because a newer one of the
            // same class was created, returns here and leaves the newer pair intact.
            if (ownersByName[activity::class.java.simpleName] !== activity) return
            managersByActivity[activity::class.java.simpleName]?.first?.stateListener = null
            managersByActivity[activity::class.java.simpleName]?.first?.metadataListener = null
            ownersByName.remove(activity::class.java.simpleName)
            val removed = managersByActivity.remove(activity::class.java.simpleName)
            // Example: A then B are created, so activePair is B. Destroying B falls back to A's
            // pair, while destroying A leaves B active.
            if (removed != null && activePair?.first === removed.first) activePair = managersByActivity.values.lastOrNull()
        }
    }

}
