package legal

import analytics2.AnalyticsManager
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.privacy.terms.LegalTermsViewState

/**
 * View model of the privacy preferences dialog (LegalTermsDialog, "Preferencias de privacidad"):
 * asks the dialog to close, or to show the description of a consent whose name was tapped.
 */
class LegalTermsViewModel(analyticsManager: AnalyticsManager) :
    SERViewModel<LegalTermsViewState, LegalTermsTransition>(analyticsManager) {

    /** The close button was pressed: the dialog closes. */
    fun clickCloseModal() {
        eventLiveData.value = LegalTermsTransition.CloseModal
    }

    /** The name of a consent with a description was tapped: its description is shown. */
    fun onConsentSelected(description: String) {
        eventLiveData.value = LegalTermsTransition.ShowInfo(description)
    }
}
