package app.progress

import usecase.CoroutineLauncher
import app.progress2.ProgressRepository
import kotlinx.coroutines.Job

/**
 * Holds the repository whose progress flow startProgress collects.
 */
class ProgressUseCase constructor(val progressRepository: ProgressRepository) : CoroutineLauncher() {

    var job: Job? = null
}
