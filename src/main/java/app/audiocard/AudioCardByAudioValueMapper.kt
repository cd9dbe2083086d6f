/*
 * Maps a list of audio entities into card items. It emits them as one success result tagged with
 * the card position.
 */
package app.audiocard

import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal open class AudioCardByAudioValueMapper(
    private val position: Int,
    private val audios: List<AudioEntity>
) {

    suspend operator fun invoke(
        collector: FlowCollector<Result<CalreRioRecyclerModel.SerZalvoTra.Content>>
    ) {
        // A new ZalvoTraEntity is made on each call only to run the mapping. An exception here
        // reaches the catch in GetAudioCardByAudio.
        val items = ZalvoTraEntity().mapAudioEntity(audios)
        val content = CalreRioRecyclerModel.SerZalvoTra.Content(position, items)
        collector.emit(Result.Success(content))
    }

}
