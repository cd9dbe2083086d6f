/*
 * Runs the live-flags timer. It builds a callback flow from LiveFlagsFlow over the observer's
 * repository and lets LiveFlagsErrorFlow handle any upstream failure. That upstream work runs on
 * IO, and results go to a ResultCallbackCollector built from onError and onSuccess.
 */
package app.timer

import ads.SwitchFunction
import app.radio2.ResultCallbackCollector
import app.timer2.LiveFlagsErrorFlow
import app.timer2.LiveFlagsFlow
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class NowLiveTimerFlow(
    private val source: NowLiveObserver,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (Int) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val callback = SwitchFunction(source, 18)
        callbackFlow { LiveFlagsFlow(callback, source.repository)(this) }
            .catch { cause -> LiveFlagsErrorFlow()(this, cause) }
            .flowOn(Dispatchers.IO)
            .collect(ResultCallbackCollector(onError, onSuccess))
    }
}
