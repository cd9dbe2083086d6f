package privacy

import analytics2.AnalyticsManager
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.privacy.PrivacyPolicyDialogViewState

/**
 * View model of the terms dialog ([InfoDialogFragment]): it only gives the dialog its screen view
 * ("Condiciones nordetor" in the analytics page titles).
 */
class HomeDataDefinition(analyticsManager: AnalyticsManager) :
    SERViewModel<PrivacyPolicyDialogViewState, PrivacyPolicyTransition>(analyticsManager)
