package privacy

import analytics2.AnalyticsManager
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.privacy.PrivacyPolicyDialogViewState

/**
 * View model of the privacy policy page ([PrivacyPolicyWebFragment]): it only gives the page its
 * screen view ("Politica de privacidad" in the analytics page titles).
 */
class HomeRepositoryDefinition(analyticsManager: AnalyticsManager) :
    SERViewModel<PrivacyPolicyDialogViewState, PrivacyPolicyTransition>(analyticsManager)
