/*
 * Routes media-session commands from media buttons and transport controls to the player service
 * and its tritonManager. The session is built, activated and handed to the owning service while
 * this object is constructed. After that, commands act only once `service` has been assigned.
 * Play, pause and stop keep the service's state, playing and stopped flags, audio focus and
 * noisy-audio receiver in step. updatePlaybackState tells the session which actions are allowed
 * and sets `paused`, which decides the path onSkipToPrevious takes.
 */
package app.media2

import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import coil.request.Disposable
import app.playback.PlaybackQueue
import app.player.manager.PlayerManager as TritonManager
import com.nordetor.serplayer.R
import com.nordetor.serplayer.service.SERPlayerService
import logging.Logger as LogUtil

class MediaSessionCallback(val ownerService: SERPlayerService) : MediaSessionCompat.Callback() {

    companion object {
        /**
         * Shared by every instance; when true, onPlay replays currentMediaId instead of resuming.
         */
        @JvmField
        var repeatCurrent = false
    }

    /**
     * Handle of a pending artwork load; ArtworkCallback resets it to null when that load starts,
     * fails or succeeds.
     */
    var artworkTarget: Disposable? = null
    /**
     * While this is null, every handler does nothing, except onPlayFromMediaId, which still
     * records the id.
     */
    var service: SERPlayerService? = null
    /**
     * Set to true by the STOPPED state and false by PLAYING; while it is true, onSkipToPrevious
     * always takes the wrap-around path.
     */
    var paused = false
    /**
     * Starts as a placeholder: STATE_NONE at position 0, only stop and play/pause allowed, a
     * station title, an empty artist, the default cover and a duration of -1.
     */
    val session: MediaSessionCompat =
        MediaSessionCompat(ownerService, ownerService.getString(R.string.app_name)).apply {
            setActive(true)
            // A session activity is set only when launchActivity is non-null; it uses request code
            // 0 and FLAG_IMMUTABLE.
            PlaybackQueue.launchActivity?.also { cls ->
                val activity = PendingIntent.getActivity(
                    ownerService,
                    0,
                    Intent(ownerService, cls),
                    PendingIntent.FLAG_IMMUTABLE
                )
                setSessionActivity(activity)
            }
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f, 0L)
                    .setActions(
                        PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE
                    )
                    .build()
            )
            setMetadata(
                MediaMetadataCompat.Builder()
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_TITLE,
                        ownerService.getString(R.string.notification_player_radio_station)
                    )
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_ARTIST,
                        ""
                    )
                    .putBitmap(
                        MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                        (ContextCompat.getDrawable(
                            ownerService,
                            R.drawable.default_cover_song
                        ) as? BitmapDrawable)?.bitmap
                    )
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1L)
                    .build()
            )
            // Handler() binds to the looper of the constructing thread, so session callbacks are
            // delivered on that thread.
            setCallback(this@MediaSessionCallback, Handler())
            ownerService.setSessionToken(sessionToken)
        }
    /**
     * Empty until onPlayFromMediaId stores an id; onPlay replays it when repeatCurrent is set.
     */
    var currentMediaId: String = ""
    var lastMediaId: String = ""

    override fun onPause() {
        val playerService = service ?: return
        playerService.state = SERPlayerService.PlayerState.PAUSED
        val audioNoisyManager = playerService.audioNoisyManager
        // Unregister the noisy-audio receiver only if it is still registered.
        if (audioNoisyManager.registered.compareAndSet(true, false)) {
            audioNoisyManager.context.unregisterReceiver(audioNoisyManager)
        }
        playerService.tritonManager.pause()
        playerService.playing = false
    }

    override fun onPlay() {
        // This path skips the playBlocked and audio-focus checks and just hands the saved id to
        // playFromMediaId.
        if (repeatCurrent) {
            service?.playFromMediaId(currentMediaId, this)
        } else {
            val playerService = service
            if (playerService != null && !playerService.playBlocked) {
                playerService.state = SERPlayerService.PlayerState.PLAYING
                playerService.stopped = false
                // Reload restarts from the queue's current index, passed as a string, instead of
                // resuming the current player.
                if (playerService.reloadOnPlay) {
                    playerService.playFromMediaId(PlaybackQueue.currentIndex.toString(), this)
                } else if (playerService.audioFocusManager.requestFocus() == 1) {
                    playerService.startService(Intent(playerService, SERPlayerService::class.java))
                    playerService.audioNoisyManager.register()
                    session.isActive = true
                    TritonManager.resumePlayback(playerService.tritonManager, clientPackage = playerService.playbackSource)
                    playerService.playing = true
                }
            }
        }
    }

    override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
        currentMediaId = mediaId
        service?.playFromMediaId(mediaId, this)
    }

    override fun onSeekTo(time: Long) {
        val playerService = service ?: return
        val tritonManager = playerService.tritonManager
        // Does nothing when tritonDisabled is set or there is no player. The time is narrowed with
        // toInt, so only positions within Int range keep their value.
        if (!PlaybackQueue.tritonDisabled) {
            val player = tritonManager.player
            if (player != null) {
                val position = time.toInt()
                if (player.currentMedia.isSeekable()) {
                    player.seekTo(position, position)
                } else {
                    LogUtil.log(player.tag, "The media isn't seekable")
                }
            }
        }
    }

    /** The notification's rewind: 15 seconds back, not before the start. */
    override fun onRewind() {
        val player = service?.tritonManager?.player ?: return
        // Example: at 40000 ms this seeks to 25000; at 9000 ms it seeks to 0.
        onSeekTo((player.position - 15000).coerceAtLeast(0).toLong())
    }

    override fun onSetPlaybackSpeed(speed: Float) {
        val playerService = service ?: return
        val tritonManager = playerService.tritonManager
        // The speed is dropped when tritonDisabled is set or no player exists.
        if (!PlaybackQueue.tritonDisabled) {
            tritonManager.player?.setPlaybackSpeed(speed)
        }
    }

    override fun onSkipToNext() {
        service?.skipToNext(this)
    }

    override fun onSkipToPrevious() {
        val playerService = service ?: return
        playerService.state = SERPlayerService.PlayerState.PLAYING
        // The special path below runs only when the current item is in the queue, `paused` is
        // false and the service options are enabled.
        val matching = PlaybackQueue.items.filter { it.itemId == playerService.currentItemId }
        if (!paused && playerService.options().isEnabled() && matching.isNotEmpty()) {
            // Fails fast if the Triton manager has not been initialised.
            playerService.tritonManager
            if (!PlaybackQueue.tritonDisabled) {
                // Play the item right before the current one, but only if it belongs to album "4".
                val index = PlaybackQueue.items.indexOfFirst { it.itemId == playerService.currentItemId } - 1
                val entity = PlaybackQueue.items.getOrNull(index)
                if (entity != null && entity.itemAlbum == "4") {
                    playerService.playFromMediaId(entity.itemId, this)
                }
                // The method returns even when nothing was played, so the wrap-around below is
                // skipped whenever tritonDisabled is false here.
                return
            }
        }
        // Step back through the queue, wrapping around to the last item.
        var index = PlaybackQueue.currentIndex
        if (index <= 0) {
            index = PlaybackQueue.items.size
        }
        index--
        PlaybackQueue.currentIndex = index
        playerService.playFromMediaId(index.toString(), playerService.mediaSessionManager)
    }

    override fun onStop() {
        val playerService = service ?: return
        playerService.state = SERPlayerService.PlayerState.PAUSED
        playerService.stopped = true
        playerService.audioFocusManager.abandonFocus()
        // stopSelf only asks the system to stop the service; the cleanup below still runs in this
        // call.
        playerService.stopSelf()
        val audioNoisyManager = playerService.audioNoisyManager
        if (audioNoisyManager.registered.compareAndSet(true, false)) {
            audioNoisyManager.context.unregisterReceiver(audioNoisyManager)
        }
        session.isActive = false
        val tritonManager = playerService.tritonManager
        if (!PlaybackQueue.tritonDisabled) {
            // Marks any loader task as cancelled before stopping the player.
            tritonManager.loader?.task?.cancelled = true
            tritonManager.player?.stop()
        }
    }

    /**
     * Both states report STATE_NONE at position 0 with speed 0. They differ only in `paused` and
     * the actions: PLAYING adds seek, skip to next and skip to previous.
     */
    fun updatePlaybackState(state: PlaybackStatus) {
        when (state) {
            PlaybackStatus.STOPPED -> {
                paused = true
                session.setPlaybackState(
                    PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f, 0L)
                        .setActions(
                            PlaybackStateCompat.ACTION_STOP or
                                PlaybackStateCompat.ACTION_PLAY_PAUSE
                        )
                        .build()
                )
            }
            PlaybackStatus.PLAYING -> {
                paused = false
                session.setPlaybackState(
                    PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f, 0L)
                        .setActions(
                            PlaybackStateCompat.ACTION_STOP or
                                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                                PlaybackStateCompat.ACTION_SEEK_TO or
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        )
                        .build()
                )
            }
        }
    }
}
