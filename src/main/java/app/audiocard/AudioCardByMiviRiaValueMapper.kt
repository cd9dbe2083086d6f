/*
 * Maps MiviRia parameter entities into card items with mapMiviRia. It emits them as one success
 * result tagged with the card position.
 */
package app.audiocard

import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal open class AudioCardByMiviRiaValueMapper(
    private val position: Int,
    private val crossPodcasts: List<MiviRiaParametersEntity>
) {

    suspend operator fun invoke(
        collector: FlowCollector<Result<CalreRioRecyclerModel.SerZalvoTra.Content>>
    ) {
        // A new ZalvoTraEntity is made on each call only for the mapping. An exception thrown here
        // reaches the catch in GetAudioCardByMiviRia, which emits an unknown error.
        val items = ZalvoTraEntity().mapMiviRia(crossPodcasts)
        val content = CalreRioRecyclerModel.SerZalvoTra.Content(position, items)
        collector.emit(Result.Success(content))
    }

}
