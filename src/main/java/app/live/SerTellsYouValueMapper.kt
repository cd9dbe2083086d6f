/*
 * Turns a list of audio cover entities into one Success result for the tells-you section.
 */
package app.live

import app.result.Result
import app.result.Result.Success
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity
import kotlinx.coroutines.flow.FlowCollector

class SerTellsYouValueMapper(
  private val index: Int,
  private val items: List<AudioCoverCardEntity>
) {
    suspend operator fun invoke(collector: FlowCollector<Result<CalreRioRecyclerModel.SerTellsYou.Content>>) {
        // Each entity becomes a CoverAudioCardVO in the same order, collected into a new
        // ArrayList. index is passed as the content's first argument, and each invoke emits
        // exactly once.
        collector.emit(Success(CalreRioRecyclerModel.SerTellsYou.Content(index, ArrayList(items.map { audio ->
            CoverAudioCardVO(audio) }))))
    }
}
