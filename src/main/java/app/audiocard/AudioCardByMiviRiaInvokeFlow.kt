/*
 * Runs the MiviRia card pipeline by collecting the repository flow for one MiviRia id. Each value
 * goes to a MiviRiaCollector built with the use case, position and both callbacks.
 */
package app.audiocard

import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import app.result.Result

internal open class AudioCardByMiviRiaInvokeFlow(
    private val useCase: GetAudioCardByMiviRia,
    private val position: Int,
    private val miviRiaId: String,
    private val coroutineScope: (Result<CalreRioRecyclerModel.SerZalvoTra.Content>) -> Unit,
    private val listener: (CalreRioRecyclerModel.SerZalvoTra.Content) -> Unit
) {

    suspend operator fun invoke() {
        // The repository takes a list of ids, so the single id is wrapped in a one-element list.
        useCase.repository.flow(listOf(miviRiaId)).collect(
            MiviRiaCollector(
                useCase,
                position,
                coroutineScope,
                listener
            )
        )
    }

}
