/*
 * Wraps one inner BasePlayer chosen from the settings bundle and forwards playback control and
 * state queries to it. The constructor picks SerNewsCollector when "station_mount" is set or
 * DirectStreamPlayer when "stream_url" is set, and rejects both or neither. It then points the
 * inner player's cue, event, progress, state and track listeners at this wrapper's handlers. Calls
 * such as prepare, play, pause, stop, seek and release, and getters for state, position, metadata
 * and buffering, go straight to the inner player. streamUrl rebuilds a playable URL from the
 * collector's server configuration or returns the direct URL.
 */
package app.ads.cues

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import logging.Logger
import com.nordetor.serplayer.service.SERPlayerService
import support.AdRequestSupport

/**
 * Triton stream player: delegates to a [SerNewsCollector] for station mounts
 * or to a [DirectStreamPlayer] for direct stream URLs.
 */
class TritonPlayer(context: SERPlayerService, settings: Bundle) :
    BasePlayer(context, settings) {
    /**
     * Assigned once in init; its runtime type decides which branch streamUrl takes.
     */
    val player: BasePlayer
    val audioManager: AudioManager

    init {
        AdRequestSupport.initialize(context)
        val mount = settings.getString("station_mount")
        val streamUrl = settings.getString("stream_url")
        // TextUtils.isEmpty treats null and an empty string alike, so a key holding an empty value
        // counts as unset.
        if (!TextUtils.isEmpty(mount) && !TextUtils.isEmpty(streamUrl)) throw IllegalArgumentException(
            "\"settings.SETTINGS_STATION_MOUNT\" and \"settings.SETTINGS_STREAM_URL\" can't be set at the same time."
        )

        if (!TextUtils.isEmpty(mount)) {
            player = SerNewsCollector(context, settings)
        } else if (!TextUtils.isEmpty(streamUrl)) {
            player = DirectStreamPlayer(context, settings, false)
        } else {
            throw IllegalArgumentException("\"settings.SETTINGS_STATION_MOUNT\" or \"settings.SETTINGS_STREAM_URL\" must be set")
        }
        // The lambdas ignore the inner player argument and pass only the payload to this wrapper's
        // handlers.
        player.onEventCueListener = BasePlayer.OnEventCueListener { player, eventCue -> handleCue(eventCue) }
        player.onEventListener = BasePlayer.OnEventListener { player, event -> handleEvent(event) }
        player.onProgressListener = BasePlayer.OnProgressListener { player, position, bufferedLength ->
            handleProgress(
                position,
                bufferedLength
            )
        }
        // For state 202, the inner player's server index is copied into this wrapper's serverIndex
        // before dispatching, so it is already current when listeners run; other states pass
        // through unchanged.
        player.onStateListener = BasePlayer.OnStateListener { player, state ->
            if (state == 202) {
                this@TritonPlayer.serverIndex = player.getServerIndex()
                dispatchState(202)
            } else {
                dispatchState(state)
            }
        }
        player.onTrackListener = BasePlayer.OnTrackListener { player, track -> handleTrack(track) }
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /*
     Builds the stream URL from the collector's current server and port, or returns
     the configured URL of a direct stream.
     */
    val streamUrl: String?
        get() {
            if (player is SerNewsCollector) {
                val collector = player

                val config = collector.serverConfig
                val settings = config.settings
                var streamUrl: String? = null
                val serverUrl: String?
                if (settings != null) {
                    val server = settings.getParcelableArrayList<Bundle>("servers")!![config.serverIndex]
                    val ports = server.getStringArrayList("ports")!!
                    serverUrl = "http://" + server.getString("host") + ":" + ports[config.portIndex] + "/" +
                            settings.getString("station_mount") + "_SC"
                } else {
                    serverUrl = null
                }
                if (serverUrl != null) {
                    val queryUrl = collector.queryUrl
                    if (queryUrl != null) {
                        val conn = Uri.parse(queryUrl)
                        val sbmUrl = Uri.parse(config.sbmUrl)
                        var sbmId: String? = null
                        if (sbmUrl != null) {
                            sbmId = sbmUrl.getQueryParameter("sbmid")
                        }
                        val builder = Uri.parse(serverUrl).buildUpon()
                        builder.encodedQuery(conn.getEncodedQuery())
                        if (sbmId != null) {
                            builder.appendQueryParameter("sbmid", sbmId)
                        }
                        streamUrl = builder.build().toString()
                    } else {
                        streamUrl = serverUrl
                    }
                }

                return streamUrl
            }
            // Any other inner player is a DirectStreamPlayer here, since init only creates these
            // two types.
            return (player as DirectStreamPlayer).settings.getString("stream_url")
        }

    /**
     * These getters read the inner player on every call rather than keeping copies.
     */
    override fun getState(): Int {
        return player.state
    }

    override fun getServerIndex(): Int {
        return player.getServerIndex()
    }

    override fun getPosition(): Int {
        return player.position
    }

    override fun getMetadata(): Bundle? {
        return player.metadata
    }

    override fun getBufferedPosition(): Int {
        return player.bufferedPosition
    }

    override fun setVolume(volume: Float?) {
        player.setVolume(volume)
    }

    override fun onPrepare() {
        player.prepare()
    }

    override fun onPlay(force: Boolean) {
        // A muted music stream is raised to 40% of its maximum before playing: a maximum of 15
        // gives round(6.0) = 6.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, Math.round(
                    audioManager.getStreamMaxVolume(
                        AudioManager.STREAM_MUSIC
                    ) * 0.4f
                ), 0
            )
        }
        // force is not forwarded; the inner player always receives false.
        player.play(false)
    }

    override fun onPause() {
        player.pause()
    }

    override fun onStop() {
        player.stop()
    }

    override fun onSeekTo(window: Int, seconds: Int) {
        player.seekTo(window, seconds)
    }

    override fun onRelease() {
        player.release()
    }

    /**
     * Reported as live whichever inner player is in use.
     */
    override fun isLive(): Boolean {
        return true
    }

    /** The inner player's media: a podcast's direct stream seeks, a station mount does not. */
    override fun getCurrentMedia(): BasePlayer.Media = player.currentMedia

    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    override fun isBuffering(): Boolean {
        return player.isBuffering
    }

    /**
     * Returns a tag made for "TritonPlayer", not the inner player's name.
     */
    override fun getPlayerName(): String {
        return Logger.makeTag("TritonPlayer")
    }
}
