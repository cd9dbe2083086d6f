/*
 * Base view model that lets SER screens report their screen view to analytics through a shared
 * AnalyticsManager.
 */
package app.screen

import analytics2.AnalyticsManager
import base.ui.BaseViewModel
import com.nordetor.ser.presentation.SERState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.component.KoinComponent
import util.ClassNameHelper

abstract class SERViewModel<S : SERState, T : SERTransition.Success>(val analyticsManager: AnalyticsManager) :
    BaseViewModel<S, SERTransition>(),
    KoinComponent {

    open var analyticsEnabled: Boolean = true

    /**
     * Whether trackScreenView sends the screen view; screens that send it themselves return false.
     */
    open fun isEnabled(): Boolean = analyticsEnabled

    /**
     * Logs a breadcrumb to Crashlytics and clears the screen path. When isEnabled is true, it sets
     * the path to the last segment of the concrete subclass's class name and tracks that screen.
     * When disabled, the path stays empty and nothing is tracked.
     */
    fun trackScreenView() {
        FirebaseCrashlytics.getInstance().log("onViewModelCreatedForAnalytics")
        analyticsManager.screenPath = ""
        if (isEnabled()) {
            analyticsManager.screenPath = ClassNameHelper.getLastSegmentFromClassName(javaClass.kotlin)
        }
        if (isEnabled()) {
            analyticsManager.trackScreen(analyticsManager.screenPath)
        }
    }
}
