/*
 * Adapts a plain callback into a FlowCollector, forwarding each emitted value to it inside the
 * collecting coroutine.
 */
package app.progress

import kotlinx.coroutines.flow.FlowCollector
import live.progress.ProgressLive

internal class ProgressEmitter(private val emitter: (ProgressLive) -> Unit) :
    FlowCollector<ProgressLive> {

    override suspend fun emit(value: ProgressLive) {
        emitter(value)
    }
}
