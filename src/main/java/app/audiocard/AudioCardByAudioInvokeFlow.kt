/*
 * Runs the by-audio card pipeline by collecting the repository flow for one audio id. Each value
 * goes to an AudioCardByAudioCollector built with the use case, the card position and both
 * callbacks.
 */
package app.audiocard

import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import app.result.Result

internal open class AudioCardByAudioInvokeFlow(
    private val useCase: GetAudioCardByAudio,
    private val position: Int,
    private val audioId: String,
    private val coroutineScope: (Result<CalreRioRecyclerModel.SerZalvoTra.Content>) -> Unit,
    private val listener: (CalreRioRecyclerModel.SerZalvoTra.Content) -> Unit
) {

    suspend operator fun invoke() {
        // collect returns only when the repository flow completes or throws, so the caller stays
        // suspended that long.
        useCase.repository.flow(audioId).collect(
            AudioCardByAudioCollector(
                useCase,
                position,
                coroutineScope,
                listener
            )
        )
    }

}
