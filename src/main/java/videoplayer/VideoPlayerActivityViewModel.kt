package videoplayer

import analytics2.AnalyticsManager
import app.screen.SERTransition
import app.screen.SERViewModel
import com.nordetor.ser.presentation.SERState

/**
 * View model of VideoPlayerActivity, the host of the video player's navigation graph: the host
 * has no state or transitions of its own, and its screen view is tracked by the player screens.
 */
class VideoPlayerActivityViewModel(analyticsManager: AnalyticsManager) :
    SERViewModel<SERState, SERTransition.Success>(analyticsManager) {

    override fun isEnabled(): Boolean = false
}
