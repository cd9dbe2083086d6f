/*
 * Turns any failure in the MiviRia card flow into an error result emitted to the collector it is
 * given. The throwable is never inspected.
 */
package app.audiocard

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal open class AudioCardByMiviRiaErrorHandler {

    private lateinit var collector: FlowCollector<Result<CalreRioRecyclerModel.SerZalvoTra.Content>>

    // Any failure is reported as an unknown error.
    suspend operator fun invoke(
        collector: FlowCollector<Result<CalreRioRecyclerModel.SerZalvoTra.Content>>,
        throwable: Throwable
    ) {
        // The collector is stored in a private field and emitted through at once; nothing else in
        // the class reads that field.
        this.collector = collector
        this.collector.emit(Result.Error(ErrorEntity.Unknown))
    }

}
