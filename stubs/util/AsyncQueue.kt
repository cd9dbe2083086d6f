// Stand-in for Firestore's AsyncQueue: runs tasks after a delay on the main looper.
package util

import android.os.Handler
import android.os.Looper

class AsyncQueue {
    enum class TimerId { HEALTH_CHECK_TIMEOUT, ONLINE_STATE_TIMEOUT }

    /** A task waiting to run; cancel drops it. */
    class DelayedTask(val timerId: TimerId, private val handler: Handler, private val task: Runnable) {
        fun cancel() = handler.removeCallbacks(task)
    }

    private val handler = Handler(Looper.getMainLooper())

    fun enqueue(task: Runnable) {
        handler.post(task)
    }

    fun enqueueAfterDelay(timerId: TimerId, delayMs: Long, task: Runnable): DelayedTask {
        handler.postDelayed(task, delayMs)
        return DelayedTask(timerId, handler, task)
    }
}
