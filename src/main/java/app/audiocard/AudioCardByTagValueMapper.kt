/*
 * Maps audio entities found for a tag into card items. It emits them as one success result
 * carrying the card position, so the list can place the card.
 */
package app.audiocard

import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal open class AudioCardByTagValueMapper(
    private val position: Int,
    private val tagAudios: List<AudioEntity>
) {

    suspend operator fun invoke(
        collector: FlowCollector<Result<CalreRioRecyclerModel.SerZalvoTra.Content>>
    ) {
        // Uses the same mapAudioEntity mapping as the by-audio card, with the tag's audio list as
        // input.
        val items = ZalvoTraEntity().mapAudioEntity(tagAudios)
        val content = CalreRioRecyclerModel.SerZalvoTra.Content(position, items)
        collector.emit(Result.Success(content))
    }

}
