package app.progress

import usecase.CoroutineLauncher
import app.progress2.ProgressRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Holds the repository whose progress flow startProgress collects.
 */
class ProgressUseCase constructor(val progressRepository: ProgressRepository) : CoroutineLauncher() {

    var job: Job? = null

    /**
     * Runs [tick] now and then every second until [job] is cancelled; a second start replaces
     * the first.
     */
    fun start(tick: () -> Unit) {
        job?.cancel()
        job = launch {
            while (isActive) {
                tick()
                delay(1000)
            }
        }
    }
}
