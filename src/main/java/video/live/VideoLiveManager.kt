/*
 * Publishes, as a state flow, whether a live programme's video is inside its start-to-end window
 * right now. Each checkIsVisible call cancels the pending re-check and recomputes the flag from
 * the clock. It then launches an IO coroutine that calls it again at the next boundary, so the
 * flag turns on at start and off at end.
 */
package video.live

import com.nordetor.serdata.entities.live.LiveDataEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.SupervisorJob
import java.text.SimpleDateFormat
import java.util.Locale

class VideoLiveManager : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context

    /**
     * SupervisorJob keeps a failed re-check from cancelling the scope, so later calls can still
     * launch.
     */
    private val context = SupervisorJob() + Dispatchers.IO
    private val visible = MutableStateFlow(false)

    /** Whether the live programme's video is on air now; follows checkIsVisible. */
    val isVideoLive: StateFlow<Boolean> get() = visible

    var job: Job? = null

    fun checkIsVisible(model: LiveDataEntity?) {
        job?.cancel()
        if (model?.videoUrl.isNullOrBlank()) {
            visible.value = false
            return
        }

        val millisStart = parseTimeMillis(model?.startTimeVideo)
        val millisEnd = parseTimeMillis(model?.endTimeVideo)
        val millis = System.currentTimeMillis()
        // The video is visible only while start <= now < end. For example, with start 1000, end
        // 2000 and now 1500, the flag is true.
        visible.value = !(millis < millisStart || millis >= millisEnd)

        if (millis < millisEnd) {
            job = launch {
                // Before the start it waits until the start, otherwise until the end. For example,
                // with now 500 and start 1000, it waits 500 ms.
                val delayTime = if (millis < millisStart) (millisStart - millis) else (millisEnd - millis)
                delay(delayTime)
                checkIsVisible(model)
            }
        }
    }

    companion object {

        fun parseTimeMillis(millis: String?): Long {
            if (millis != null && millis.isNotEmpty()) {
                // XXX reads the ISO offset with its colon ("+01:00") on Android and on the JVM alike.
                return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale("es", "ES")).parse(millis)?.time ?: 0
            }
            // A null or empty string gives 0.
            return 0L
        }
    }
}
