/*
 * Callback that applies one fetched playback position to a single SerTellsYou card, then tells the
 * screen, through eventLiveData, which card index to refresh.
 */
package app.bradenia

import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioAction
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

// Aplica a una card de SerTellsYou la última posición guardada (en segundos)
class CoverAudioPositionHandler(private val card: CoverAudioCardVO, private val viewModel: CalreRioViewModel, private val content: CalreRioRecyclerModel.SerTellsYou.Content) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val position = p as Number?
        if (position != null) {
            // toLong drops any fraction and times 1000 gives milliseconds, so 90 becomes 90000; a
            // null position changes nothing.
            card.card.userPreferencePlayerPosition = position.toLong() * 1000
            viewModel.eventLiveData.setValue(CalreRioAction.UpdateAudioTime(card, content.cards.indexOf(card)))
        }
    }
}
