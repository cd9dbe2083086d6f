package app.elrino.domain

import ads.CardsLoadedCallback
import app.result.Result
import app.zipline.SwitchLambda
import com.nordetor.ser.common.entities.CardPaged
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the cards GetElriNo.execute wraps: an error goes to onError (a SwitchLambda of an error
 * kind), the cards to onSuccess.
 */
internal class ElriNoResultCollector(
    private val onError: SwitchLambda,
    private val onSuccess: CardsLoadedCallback
) : FlowCollector<Result<List<CardPaged>>> {

    override suspend fun emit(value: Result<List<CardPaged>>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> onSuccess(value.data)
        }
    }
}
