/*
 * Bridges a TritonPlayer to the base C9.a_2 by replacing the player's state and event listeners
 * with its own and turning their integer codes into C9.b_2 calls. x, run from init, installs those
 * listeners and keeps the previous PlayerManager state listener so z can put it back, and every
 * state is also passed on to that saved listener. A 100 ms B9.c_2 tick compares the position from
 * s with the snapshot lastPosition taken in m.
 */
package triton.player

import app.ads.cues.BasePlayer
import app.ads.cues.TritonPlayer
import app.player.manager.PlayerManager
import java.util.HashMap

class TritonAdsPlayerAdapter(tritonPlayer: TritonPlayer) :
    C9.a_2<TritonPlayer>(tritonPlayer) {
    private var adsStateCallback: PlayerManager? = null
    private var position: Double = 0.0
    private var lastPosition: Double = 0.0

    /** The player manager's cue listener; cues go to it directly, as this adapter reads none. */
    var cueListener: PlayerManager?
        get() = a?.cueListener as PlayerManager?
        set(value) { a?.cueListener = value }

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
        position = 0.0
        lastPosition = 0.0
    }

    /**
     * The player reports milliseconds, so 2500 ms reads as 2.5 s; q is null without a player,
     * while s then keeps returning the last cached position.
     */
    override fun q(): Double? = a?.player?.duration?.div(1000.0)

    override fun s(): Double {
        a?.let {
            position = it.player.position / 1000.0
        }

        return position
    }

    override fun r(): String {
        throw NullPointerException()
    }

    override fun t(): String? {
        // A missing player yields null, and any exception while reading streamUrl is logged and
        // also turned into null.
        return try {
            a?.let {
                it.streamUrl
            } ?: kotlin.run {
                null
            }
        } catch (hexp: Exception) {
            B9.d_2.a_2.b("An internal error occurred on Triton player when trying to get castStreamingUrl from the player instance")
            null
        }
    }

    override fun v(): String {
        return "6.7.6-Triton"
    }

    override fun x() {
        // The previous listener is kept only when it is a PlayerManager, so a repeated x, which
        // finds this adapter's own listener installed, leaves the saved callback untouched.
        a?.let {
            (it.stateListener as? PlayerManager)?.let { previous -> adsStateCallback = previous }
            it.stateListener = playerStateListener
            it.onEventListener = playerInfoListener
        }
    }

    override fun z() {
        a?.let {
            it.stateListener = adsStateCallback
            it.onEventListener = null
        }
    }

    private val playerStateListener = object : BasePlayer.Listener {
        override fun onEvent(source: BasePlayer, state: Int) {
            B9.d_2.a_2.a("Ads: $state")

            when (state) {
                203 -> {
                    C9.b_2.h(this@TritonAdsPlayerAdapter)
                }
                206 -> {
                    C9.b_2.j(this@TritonAdsPlayerAdapter)
                }
                201 -> {
                    C9.b_2.l(this@TritonAdsPlayerAdapter)
                    C9.b_2.n(this@TritonAdsPlayerAdapter)
                }
                200,
                205 -> {
                    C9.b_2.p(this@TritonAdsPlayerAdapter)
                }
                202 -> {
                    // On an error state the last error code, as a string, is wrapped by
                    // B9.e_2.d_2.a and passed to e before p runs.
                    val code = tritonPlayer.player.lastErrorCode.toString()
                    this@TritonAdsPlayerAdapter.e(B9.e_2.d_2.a(code, null, null))

                    C9.b_2.p(this@TritonAdsPlayerAdapter)
                }
            }
            adsStateCallback?.onEvent(source, state)

        }
    }

    private val playerInfoListener = object : BasePlayer.OnEventListener {
        override fun onEvent(source: BasePlayer, what: Int) {
            B9.d_2.a_2.a("Ads $what")

            when(what) {
                275 -> {
                    C9.b_2.b(this@TritonAdsPlayerAdapter, 3)
                }
                276 -> {
                    C9.b_2.c(this@TritonAdsPlayerAdapter)
                }
            }
        }
    }

    private val positionTimer =
        B9.c_2(object : B9.c_2.a_2 {
            override fun a(timeIntervalMs: Long) {
                // Example: with lastPosition 10.0 from m, a tick reading 10.1 calls h, while a
                // position stuck at 10.0 calls nothing.
                if (s() > lastPosition) {
                    C9.b_2.h(this@TritonAdsPlayerAdapter)
                }
            }
        }, 100L)

    /**
     * This init must stay below the listener properties, because Kotlin runs initializers in
     * declaration order and an earlier x would install null listeners.
     */
    init {
        x()
    }
}
