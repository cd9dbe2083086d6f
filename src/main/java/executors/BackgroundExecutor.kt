package executors

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The one background thread the analytics events are sent on, in the order they were queued.
 */
object BackgroundExecutor {

    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "analytics").apply { isDaemon = true }
        }
    }

    @JvmStatic
    fun get(): ExecutorService = executor
}
