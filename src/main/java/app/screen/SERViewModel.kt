package app.screen

import analytics2.AnalyticsManager
import base.ui.BaseViewModel
import com.nordetor.ser.presentation.SERState
import com.google.firebase.crashlytics.FirebaseCrashlytics as EventLogger
import org.koin.core.component.KoinComponent
import util.ClassNameHelper

abstract class SERViewModel<S : SERState, T : SERTransition.Success>(val analyticsManager: AnalyticsManager) :
    BaseViewModel<S, SERTransition>(),
    KoinComponent {

    open val analyticsEnabled: Boolean = true

    /**
     * screenPath is cleared first, so with analytics disabled it never keeps an earlier value.
     */
    fun trackScreenView() {
        EventLogger.getInstance().log("onViewModelCreatedForAnalytics")
        analyticsManager.screenPath = ""
        if (analyticsEnabled) {
            analyticsManager.screenPath = ClassNameHelper.getLastSegmentFromClassName(javaClass.kotlin)
        }
        // Tracks the path just set, named after the concrete subclass, not this base class.
        if (analyticsEnabled) {
            analyticsManager.trackScreen(analyticsManager.screenPath)
        }
    }
}
