// Stand-in for Firebase Performance's TraceMetric (a named duration, with sub-metrics).
package perfmetrics

class PerfMetric private constructor(
    val name: String,
    val startTimeUs: Long,
    val durationUs: Long,
    val subMetrics: List<PerfMetric>
) {
    class Builder {
        private var name = ""
        private var startTimeUs = 0L
        private var durationUs = 0L
        private val subMetrics = mutableListOf<PerfMetric>()

        fun setName(name: String) = apply { this.name = name }
        fun setStartTime(startTimeUs: Long) = apply { this.startTimeUs = startTimeUs }
        fun setDuration(durationUs: Long) = apply { this.durationUs = durationUs }
        fun time(durationUs: Long) = setDuration(durationUs)
        fun mainThreadPerfMetric(metric: PerfMetric) = apply { subMetrics.add(metric) }
        fun build() = PerfMetric(name, startTimeUs, durationUs, subMetrics.toList())
    }

    companion object {
        @JvmStatic
        fun create() = Builder()
    }
}
