/*
 * Wraps an already-loaded card list in a flow that runs on the Default dispatcher and delivers it,
 * or ErrorEntity.Unknown on failure, to an ElriNoResultCollector built with the given params and
 * callback.
 */
package app.elrino.domain

import ads.CardsLoadedCallback
import app.result.Result
import app.podcasts.ElriNoRepository
import usecase.CoroutineLauncher
import app.zipline.SwitchLambda
import com.nordetor.ser.common.entities.CardPaged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetElriNo(val repository: ElriNoRepository) : CoroutineLauncher() {

    /**
     * Suspends until the single result has been collected.
     */
    internal suspend fun execute(params: SwitchLambda, callback: CardsLoadedCallback, cards: List<CardPaged>) {
        flow<Result<List<CardPaged>>> { ElriNoEmitter(cards = cards)(this) }
            .catch { ElriNoErrorHandler()(this, it) }
            .flowOn(Dispatchers.Default)
            .collect(ElriNoResultCollector(params, callback))
    }
}
