package app.zipline

import kotlinx.coroutines.launch

internal class ErrorLauncher(
    private val host: ZiplineHost,
    private val callback: ZiplineHost.Callback<Any?>,
    private val session: BaseSession,
) : (Throwable) -> Unit {
    /**
     * Launches on the runtime scope, so the callback may not have run when invoke returns.
     */
    override fun invoke(e: Throwable) {
        // The throwable itself is not handed to the launched coroutine.
        host.runtime.scope.launch { callback.exceptionReceived(session) }
    }
}
