package app.live

import app.result.Result
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the audio cards of one "tells you" tab: an error goes to [error]; the cards go to
 * [useCase], which maps them into the tab's content at [index] and hands it to [success] (or a
 * mapping failure to [error]).
 */
class TellsYouContentCollector(
    private val useCase: TellsYouTabsUseCase,
    private val index: Int,
    private val success: (CalreRioRecyclerModel.SerTellsYou.Content) -> Unit,
    private val error: (ErrorEntity) -> Unit
) : FlowCollector<Result<List<AudioCoverCardEntity>>> {
    override suspend fun emit(value: Result<List<AudioCoverCardEntity>>) {
        when (value) {
            is Result.Error -> error(value.error)
            is Result.Success -> useCase.executeSuspend(index, error, success, value.data)
        }
    }
}
