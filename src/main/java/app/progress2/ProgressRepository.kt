package app.progress2

import zalvovia.ServerTimeProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import live.progress.ProgressLive

class ProgressRepository(
    dispatcher: CoroutineDispatcher,
    private val timeRepository: ServerTimeProvider
) : CoroutineScope {
    /**
     * A dedicated Job means cancelling this scope cancels only its own children.
     */
    private val scope = Job() + dispatcher + CoroutineExceptionHandler { _, _ -> }
    val progress = MutableStateFlow(ProgressLive())

    var job: Job? = null

    override val coroutineContext: CoroutineContext get() = scope

    // Publishes the progress stamped with the server time, then repeats every second.
    suspend fun updateProgress(position: Long, duration: Long) {
        while (true) {
            val time = timeRepository.fetchServerTime()
            progress.value = ProgressLive(position, duration, time)
            // Never returns normally; the loop ends only by cancellation at this delay or an exception
            // from fetchServerTime.
            delay(1000)
        }
    }

    /** Starts publishing [position] and [duration] (the home player's live window), as [updateProgress]. */
    suspend fun emitProgress(position: Long, duration: Long) = updateProgress(position, duration)
}
