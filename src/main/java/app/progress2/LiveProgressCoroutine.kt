/*
 * Forwards a fixed position and duration to the repository's endless one-second progress loop.
 */
package app.progress2

class LiveProgressCoroutine(
    private val repository: ProgressRepository,
    private val position: Long,
    private val duration: Long) {
    suspend operator fun invoke() {
        repository.updateProgress(position, duration)
    }
}
