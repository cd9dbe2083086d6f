// Stand-in for the Valnora (Youbora) plugin's chrono used to time a tick's callbacks.
package analytics

import android.os.SystemClock

class Span {
    var startMs = 0L
        private set
    var durationMs = 0L
        private set

    fun begin() {
        startMs = SystemClock.elapsedRealtime()
    }

    fun end() {
        durationMs = SystemClock.elapsedRealtime() - startMs
    }
}
