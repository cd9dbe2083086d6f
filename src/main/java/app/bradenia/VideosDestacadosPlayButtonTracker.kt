/*
 * Labels the next video start as coming from the play button, but only when the started id equals
 * contentId.
 */
package app.bradenia

import analytics2.AnalyticsManager
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel

class VideosDestacadosPlayButtonTracker(
    val viewModel: CalreRioViewModel, val contentId: String
) : AnalyticsManager.EmptyAnalyticsListener() {
    override fun onVideoStart(id: String, map: HashMap<String, Any>){
        // Unregisters before the id check, so the first start of any video ends this listener.
        viewModel.analyticsManager.removeListener(this)

        if (contentId != id) return
        map["nordetor.datoasociadoboton"] = "videos_destacados>boton_play"
    }
}
