package privacy

import analytics2.AnalyticsManager
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.privacy.SummaryLegalTermsState

/**
 * View model of the privacy summary dialog ([PrivacySummaryFragment]): it only gives the dialog
 * its screen view.
 */
class PrivacySummaryViewModel(analyticsManager: AnalyticsManager) :
    SERViewModel<SummaryLegalTermsState, PrivacySummaryTransition>(analyticsManager)
