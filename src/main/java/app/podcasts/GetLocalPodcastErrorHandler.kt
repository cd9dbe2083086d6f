/*
 * Turns any throwable raised while loading podcast cards into one Result.Error with
 * ErrorEntity.Unknown, ignoring the throwable's type and message.
 */
package app.podcasts

import app.result.Result
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class GetLocalPodcastErrorHandler {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<List<CardPaged>>>, throwable: Throwable) {
        flowCollector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
