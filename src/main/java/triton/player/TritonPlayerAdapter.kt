/*
 * Adapts a TritonPlayer through the base C9.d_2 and owns an AdPlayerAdapter on the same player
 * that is fed from stream cue points. x, run from init, registers state, info and cue listeners:
 * state and buffering or seek codes become C9 calls, and cues either fill the ad adapter's fields
 * or update title, artist and track id. After its own handling, each state and cue event goes on
 * to the saved PlayerManager callbacks that the two listener properties set and z reinstalls.
 * Position is polled every 100 ms and held while the flag read as isAdPlaying is set.
 */
package triton.player

import app.ads.cues.BasePlayer
import app.ads.cues.TritonPlayer
import android.os.Bundle
import app.player.manager.PlayerManager
import java.util.HashMap

class TritonPlayerAdapter(tritonPlayer: TritonPlayer, private val adsEnabled: Boolean) :
    C9.d_2<TritonPlayer>(tritonPlayer) {

    private var savedStateCallback: PlayerManager? = null
    private var savedCueCallback: PlayerManager? = null

    /** The player manager's listeners, called after this adapter's own handling. */
    var stateListener: PlayerManager?
        get() = savedStateCallback
        set(value) { savedStateCallback = value }
    var cueListener: PlayerManager?
        get() = savedCueCallback
        set(value) { savedCueCallback = value }

    private var title: String? = null
    private var artistName: String? = null
    private var trackId: String? = null

    /**
     * The ad adapter wraps the same TritonPlayer and gets its own 100 ms tick, bound to it through
     * AdPositionTickListener.
     */
    private val adsPlayer = AdPlayerAdapter(tritonPlayer).also {
        it.positionTimer = B9.c_2(AdPositionTickListener(it), 100L)
    }
    private var position: Double = 0.0
    private var lastPosition: Double
    private var positionOffset: Double

    private val playerStateListener = PlayerStateListener(this, tritonPlayer)
    private val tritonCuePointListener = CuePointListener(this)
    private val playerInfoListener = PlayerInfoListener(this)
    private val positionTimer = B9.c_2(PositionTickListener(this), 100L)

    init {
        lastPosition = 0.0
        positionOffset = 0.0

        // x runs last in init, after every listener property above is built, since Kotlin
        // initializes in declaration order and an earlier call would register nulls.
        x()
    }

    override fun C(): Boolean {
        a?.player?.duration
        return true
    }

    /**
     * Kotlin string templates print a missing value as null, so before any track cue this returns
     * "null - null".
     */
    override fun D(): String = "${this.title} - ${artistName}"

    override fun u(): String? = title
    override fun v(): String {
        return "6.7.6-Triton"
    }

    override fun g(params: HashMap<String, String>?) {
        positionTimer.b()
        super.g(params)
    }

    override fun m(params: HashMap<String, String>?) {
        super.m(params)
        lastPosition = s()
        positionTimer.a()
    }

    override fun o(params: HashMap<String, String>?) {
        super.o(params)
        // Clearing trackId makes the next track cue count as a first track, so CuePointListener
        // skips its p on the adapter.
        title = null
        artistName = null
        trackId = null
        position = 0.0
        lastPosition = 0.0
        positionOffset = 0.0
    }

    override fun q(): Double? = a?.player?.duration?.div(1000.0)

    override fun r(): String = "Triton"

    override fun s(): Double {
        // While an ad break is running the content position is left unchanged
        val isAdPlaying = (e?.adsAdapter?.c as I9.a_2?)?.g ?: false
        a?.let {
            if (!isAdPlaying) {
                // Example: a player position of 65000 ms with positionOffset 5.0 gives 65.0 - 5.0
                // = 60.0 s; while the flag is set the cached value is returned unchanged.
                position = it.player.position / 1000.0 - positionOffset
            }
            return position
        } ?: run {
            return position
        }
    }

    override fun t(): String? {
        return try {
            a?.let {
                it.streamUrl
            } ?: kotlin.run {
                null
            }
        } catch (expection: Exception) {
            B9.d_2.a_2.b("An internal error occurred on Triton player when trying to get castStreamingUrl from the player instance")
            null
        }
    }

    override fun x() {
        a?.stateListener = playerStateListener
        a?.onEventListener = playerInfoListener
        a?.cueListener = tritonCuePointListener
        B9.d_2.a_2.a("Video listeners registered")

        val adPlaybackAdapter = e?.adsAdapter

        if (adPlaybackAdapter is AdPlayerAdapter) {
            adPlaybackAdapter.x()
        }
    }

    override fun z() {
        a?.stateListener = savedStateCallback
        a?.onEventListener = null
        a?.cueListener = savedCueCallback
    }

    private class PlayerStateListener(
        private val adapter: TritonPlayerAdapter,
        private val player: TritonPlayer
    ) : BasePlayer.Listener {
        override fun onEvent(source: BasePlayer, state: Int) {
            val adapter = adapter

            when (state) {
                203 -> {
                    B9.d_2.a_2.a("TritonPlayer.STATE_PLAYING")

                    // Playing is reported through h only while the ads adapter's flag is unset.
                    val isAdPlaying = (adapter.e?.adsAdapter?.c as I9.a_2?)?.g ?: false

                    if (!isAdPlaying) {
                        C9.b_2.h(adapter)
                    }
                }
                206 -> {
                    B9.d_2.a_2.a("TritonPlayer.STATE_PAUSED")
                    C9.b_2.j(adapter)
                }
                201 -> {
                    B9.d_2.a_2.a("TritonPlayer.STATE_CONNECTING")
                    C9.b_2.l(adapter)
                    C9.b_2.n(adapter)
                }
                200,
                205 -> {
                    B9.d_2.a_2.a("TritonPlayer.STATE_COMPLETED or TritonPlayer.STATE_STOPPED")
                    C9.b_2.p(adapter)
                }
                202 -> {
                    B9.d_2.a_2.a("TritonPlayer.STATE_ERROR")
                    // On error the ad adapter gets p first, then the content adapter receives the
                    // error code as a string through f.
                    C9.b_2.p(adapter.adsPlayer)
                    C9.b_2.f(adapter, player.player.lastErrorCode.toString(), null, null, 14)
                }
            }
            adapter.savedStateCallback?.onEvent(source, state)

        }
    }

    private class PlayerInfoListener(private val adapter: TritonPlayerAdapter) : BasePlayer.OnEventListener {
        override fun onEvent(source: BasePlayer, what: Int) {
            if (adapter.adsEnabled) {
                // The elvis chain attaches adsPlayer only when e exists and reports no ads
                // adapter, so attachment is tried on each info event until one is present.
                adapter.e?.adsAdapter ?: adapter.e?.let {
                    it.attachAdsAdapter(adapter.adsPlayer)
                }
            }
            // While the ad adapter's flag is set, buffering and seek codes are dropped rather than
            // reported.
            if (!(adapter.adsPlayer.c as I9.a_2).g) {
                when (what) {
                    275 -> {
                        B9.d_2.a_2.a("TritonPlayer.INFO_BUFFERING_START")
                        C9.b_2.b(adapter, 3)
                    }
                    276 -> {
                        B9.d_2.a_2.a("TritonPlayer.INFO_BUFFERING_COMPLETED")
                        C9.b_2.c(adapter)
                        C9.d_2.B(adapter)
                    }
                    274 -> {
                        B9.d_2.a_2.a("TritonPlayer.INFO_SEEK_STARTED")
                        C9.d_2.A(adapter, 3)
                    }
                }
            }
        }
    }

    private class CuePointListener(private val adapter: TritonPlayerAdapter) : BasePlayer.CueListener {
        override fun onCue(source: BasePlayer, bundle: Bundle?) {
            B9.d_2.a_2.a("onCuePointReceived: bundle -> $bundle")

            if (bundle != null && bundle.getString("cue_type") == "ad") {
                // p runs on the ad adapter before the new VAST URL, duration and title are
                // written, and n only after all three are set.
                adapter.adsPlayer.apply {
                    C9.b_2.p(this)
                    adVastUrl = bundle.getString("ad_vast_url")
                    // The cue duration arrives in milliseconds: 30000 becomes 30.0 s, and a
                    // missing key reads as 0 from Bundle.getInt.
                    durationSeconds = bundle.getInt("cue_time_duration") / 1000.0
                    title = bundle.getString("cue_title")
                    C9.b_2.n(this)
                }
            } else if (bundle != null && bundle.getString("cue_type") == "track") {
                C9.b_2.p(adapter.adsPlayer)
                C9.a_2.A(adapter.adsPlayer)

                bundle.run {
                    // Title and artist are replaced only when present, so a cue without them keeps
                    // the previous values.
                    getString("cue_title")?.let {
                        adapter.title = it
                    }

                    getString("track_artist_name")?.let {
                        adapter.artistName = it
                    }

                    getString("track_id")?.let {
                        val newTrackId = getString("track_id")
                        // The comparison is case-sensitive: with "A" stored, a cue carrying "B"
                        // calls p then n, "A" again calls only n, and the very first id skips p.
                        adapter.trackId?.let {
                            if (!it.equals(newTrackId, ignoreCase = false)) {
                                C9.b_2.p(adapter)
                            }
                        }
                        adapter.trackId = newTrackId
                        C9.b_2.n(adapter)
                    }
                }
            }

            // Every cue, including a null bundle or another cue_type, is forwarded to the saved
            // callback.
            adapter.savedCueCallback?.onCue(source, bundle)

        }
    }

    private class PositionTickListener(val adapter: TritonPlayerAdapter) : B9.c_2.a_2 {
        override fun a(timeIntervalMs: Long) {
            adapter.apply {
                // A tick calls h only when the position has moved past the snapshot from m, e.g.
                // 12.0 to 12.1; a position that s holds while the flag is set stays silent.
                if (s() > lastPosition) {
                    C9.b_2.h(this)
                }
            }
        }
    }

}
