package app.audiocard

import app.result.Result
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the one audio card content that GetAudioCardByAudio and GetAudioCardByMiviRia map: the
 * content goes to onContent; a failure goes to onError as the Result.Error itself.
 */
class AudioCardContentCollector(
    private val onError: (Result<CalreRioRecyclerModel.SerZalvoTra.Content>) -> Unit,
    private val onContent: (CalreRioRecyclerModel.SerZalvoTra.Content) -> Unit
) : FlowCollector<Result<CalreRioRecyclerModel.SerZalvoTra.Content>> {

    override suspend fun emit(value: Result<CalreRioRecyclerModel.SerZalvoTra.Content>) {
        when (value) {
            is Result.Error -> onError(value)
            is Result.Success -> onContent(value.data)
        }
    }
}
