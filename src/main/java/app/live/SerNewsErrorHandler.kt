/*
 * Emits an unknown error result to the given collector for any throwable it receives; the
 * throwable itself is neither inspected nor rethrown.
 */
package app.live

import app.result.Result
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SerNewsErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Result<CalreRioRecyclerModel.SerNews.Content>>,
        throwable: Throwable
    ) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
