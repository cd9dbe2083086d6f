/*
 * Turns any failure caught in a card-list flow into one ErrorEntity.Unknown result; the
 * throwable's type and message are not inspected.
 */
package app.elrino.domain

import app.result.Result
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ElriNoErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<Result<List<CardPaged>>>, e: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
