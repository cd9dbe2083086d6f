package triton.player

import app.ads.cues.TritonPlayer

/**
 * The ads adapter the content adapter feeds from the stream's ad cue points: the ad's VAST
 * address, duration and title come from the cue; its playhead is the time since the ad started.
 */
class AdPlayerAdapter(tritonPlayer: TritonPlayer) : C9.a_2<TritonPlayer>(tritonPlayer) {
    var positionTimer: B9.c_2? = null
    var adVastUrl: String? = null
    var durationSeconds: Double? = null
    var title: String? = null
    private var startedAt = 0L

    override fun m(params: HashMap<String, String>?) {
        super.m(params)
        startedAt = android.os.SystemClock.elapsedRealtime()
        positionTimer?.a()
    }

    override fun g(params: HashMap<String, String>?) {
        positionTimer?.b()
        super.g(params)
    }

    override fun o(params: HashMap<String, String>?) {
        positionTimer?.b()
        super.o(params)
        startedAt = 0L
    }

    override fun q(): Double? = durationSeconds
    override fun D(): String? = title
    override fun t(): String? = adVastUrl
    override fun r(): String = "Triton"
    override fun v(): String = "6.7.6-Triton"
    override fun s(): Double =
        if (startedAt == 0L) 0.0 else (android.os.SystemClock.elapsedRealtime() - startedAt) / 1000.0
}

/** Joins the ad once its playhead moves. */
class AdPositionTickListener(private val adapter: AdPlayerAdapter) : B9.c_2.a_2 {
    override fun a(timeIntervalMs: Long) {
        if (adapter.s() > 0.0) C9.b_2.h(adapter)
    }
}
