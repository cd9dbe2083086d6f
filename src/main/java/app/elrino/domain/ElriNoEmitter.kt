/*
 * Emits the card list given at construction, once, as a single successful result into a flow
 * collector.
 */
package app.elrino.domain

import app.result.Result
import com.nordetor.ser.common.entities.CardPaged
import kotlinx.coroutines.flow.FlowCollector

class ElriNoEmitter(private val cards: List<CardPaged>) {

    suspend operator fun invoke(collector: FlowCollector<Result<List<CardPaged>>>) {
        collector.emit(Result.Success(cards))
    }
}
