/*
 * Turns media session controller events into the app's metadata and state entities. Each entity is
 * paired with the PlaybackQueue.items entry its index points to and passed to the listeners.
 * Metadata takes the index from its media id, and playback state takes it from the "id" extra. An
 * index outside the queue drops the event. getCurrentMetadataAndItem builds the same pair on
 * demand.
 */
package app.media

import android.app.Activity
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.media2.MediaSessionCallback
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import app.playback.PlaybackQueue

class MediaControllerManager(private val activity: Activity) {
    var stateListener: PlaybackLifecycleCallbacks? = null
    var metadataListener: PlaybackLifecycleCallbacks? = null
    val callback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            // The media id is the index of the item in the playback queue
            PlaybackQueue.items.getOrNull(metadata.description.mediaId?.toInt() ?: -1)?.let {
                // Example: media id "2" with three queued items picks the third item. A null id
                // becomes -1, getOrNull yields null and nothing is sent. With no listener, the
                // entity is never built.
                metadataListener?.onMetadataChanged(metadata.toMetadataEntity(it.sectionId, it.itemProgramId), it, PlaybackQueue.items)
            }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            // The "id" extra holds the index of the item in the playback queue
            PlaybackQueue.items
                .getOrNull(if(state.extras!=null)(state.extras?.getInt("id", -1) ?: -1)else -1)?.let {
                stateListener?.onStateChanged(state.toStateEntity(), it, PlaybackQueue.items)
            }
        }
    }

    val mediaController: MediaControllerCompat?
        get() = MediaControllerCompat.getMediaController(activity)

    /**
     * Reads the activity's controller afresh. It returns null when there is no controller, the
     * controller has no metadata, or the media id indexes no queued item.
     */
    fun getCurrentMetadataAndItem(): Pair<SERPlayerMetadataEntity, SERPlayerItemEntity>?{
        val controller = mediaController
        if (controller != null) {
            return controller.metadata?.let {
                val item = it.description.mediaId?.toInt() ?: -1
                PlaybackQueue.items.getOrNull(item)?.let { mediaItem ->
                    it.toMetadataEntity(mediaItem.sectionId, mediaItem.itemProgramId) to mediaItem
                }
            }
        } else {
            return null
        }
    }

    companion object {
        /**
         * Missing title, subtitle or description become empty strings, a null icon URI turns into
         * the text "null", and an absent duration key reads as 0.
         */
        private fun MediaMetadataCompat.toMetadataEntity(sectionId: String, itemProgramId: String) =
            SERPlayerMetadataEntity(
                title = this.description.title?.toString() ?: "",
                artist = this.description.subtitle?.toString() ?: "",
                album = this.description.description?.toString() ?: "",
                coverUrl = "${this.description.iconUri}",
                duration = this.getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                sectionId = sectionId,
                programId = itemProgramId
            )

        /** The app's state for a session playback state. */
        @JvmName("stateEntityOf")
        fun toStateEntity(state: PlaybackStateCompat): SERPlayerStateEntity = state.toStateEntity()

        /**
         * Error carries no position, and any state not listed, such as buffering, maps to None.
         * STATE_NONE reads MediaSessionCallback.repeatCurrent at conversion time, so the same
         * state can map differently from one call to the next.
         */
        private fun PlaybackStateCompat.toStateEntity(): SERPlayerStateEntity {
            val position = this@toStateEntity.position
            return when (this@toStateEntity.state) {
                PlaybackStateCompat.STATE_PLAYING -> SERPlayerStateEntity.Playing(position)
                PlaybackStateCompat.STATE_PAUSED -> SERPlayerStateEntity.Paused(position)
                PlaybackStateCompat.STATE_STOPPED -> SERPlayerStateEntity.Stopped(position)
                PlaybackStateCompat.STATE_CONNECTING -> SERPlayerStateEntity.Connecting(position)
                PlaybackStateCompat.STATE_ERROR -> SERPlayerStateEntity.Error
                // STATE_NONE is reported as geo-blocked while the session flag is set
                PlaybackStateCompat.STATE_NONE -> if (MediaSessionCallback.repeatCurrent)
                    SERPlayerStateEntity.GeoBlocked(position) else SERPlayerStateEntity.None
                else -> SERPlayerStateEntity.None
            }
        }
    }
}
