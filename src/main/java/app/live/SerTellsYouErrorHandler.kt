/*
 * Reports a failure to the given collector, which always receives Error(ErrorEntity.Unknown)
 * whatever the Throwable is.
 */
package app.live

import app.result.Result
import app.result.Result.Error
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SerTellsYouErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Result<CalreRioRecyclerModel.SerTellsYou.Content>>, error: Throwable) {
        collector.emit(Error(ErrorEntity.Unknown))
    }
}
