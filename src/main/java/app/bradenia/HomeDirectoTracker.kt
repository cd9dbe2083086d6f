/*
 * Labels the next audio start as coming from the live entry, but only when the started id equals
 * contentId.
 */
package app.bradenia

import analytics2.AnalyticsManager
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel

class HomeDirectoTracker(
    val viewModel: CalreRioViewModel, val contentId: String
) : AnalyticsManager.EmptyAnalyticsListener() {
    override fun onAudioStart(id: String, map: HashMap<String, Any>) {
        // Unregisters before the id check, so the first start of any audio ends this listener.
        viewModel.analyticsManager.removeListener(this)

        if (contentId != id) return

        map["nordetor.datoasociadoboton"] = "home>directo"
    }
}
