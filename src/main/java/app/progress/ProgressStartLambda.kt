/*
 * Suspends while collecting the repository's progress, passing each value to emitter.
 */
package app.progress

import live.progress.ProgressLive

suspend fun ProgressUseCase.startProgress(emitter: ((ProgressLive) -> Unit)) {
    progressRepository.progress.collect(
        ProgressEmitter(emitter),
    )
}
