package app.timer

import app.callbacks2.SwitchLambda
import app.radio2.ResultCallbackCollector
import app.timer2.AudioCardsFlagsErrorFlow
import app.timer2.AudioCardsFlagsFlow
import ads.CallbackDispatcher
import ads.SwitchCallbackFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class NowAudioCardsTimerFlow(
    private val source: NowAudioCardsObserver,
    private val onAudioCards: CallbackDispatcher,
    private val onError: SwitchCallbackFunction,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val callback = SwitchLambda(source, 16)
        // flowOn moves only the upstream flow and catch onto IO; the ResultCallbackCollector collector
        // runs in the caller's context, and catch never sees collector failures.
        callbackFlow { AudioCardsFlagsFlow(callback, source.repository)(this) }
            .catch { cause -> AudioCardsFlagsErrorFlow()(this, cause) }
            .flowOn(Dispatchers.IO)
            .collect(ResultCallbackCollector<Int>(onAudioCards, onError))
    }
}
