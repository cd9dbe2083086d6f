// Stand-in for Firebase Performance's AppStartTrace (the app start metric and its phases).
package com.google.firebase.perf.metrics

import com.google.firebase.perf.util.Timer
import perfmetrics.PerfMetric

/**
 * The app start trace. Names are those of the SDK's compiled class: [c] is the process start
 * time, [d] the metric being built, [n] the time the first frame was drawn and [o] the time
 * before the first draw; [e] records the built metric (kept in [recorded] by the stand-in).
 */
class AppStartTrace {
    private val processStart = Timer()

    @JvmField
    var n: Timer? = null

    @JvmField
    var o: Timer? = null

    @JvmField
    val d: PerfMetric.Builder = PerfMetric.create().setName("_as")

    val recorded = mutableListOf<PerfMetric>()

    fun c(): Timer = processStart

    fun e(builder: PerfMetric.Builder) {
        recorded.add(builder.build())
    }
}
