package com.nordetor.ser.presentation.screens.onboarding

import analytics2.AnalyticsManager
import android.content.res.Configuration
import androidx.fragment.app.Fragment

/**
 * Clicks of the onboarding welcome screens (WelcomeAppFragment and WelcomeAppMoreInfoFragment),
 * each with the screen's orientation at the time of the click.
 */
sealed class Event(val isPortrait: Boolean) {
    class OnSkipClick(isPortrait: Boolean) : Event(isPortrait)
    class OnNextClick(isPortrait: Boolean) : Event(isPortrait)
    class OnLoginClick(val moreInfoVisibe: Boolean = false, isPortrait: Boolean) : Event(isPortrait)
    class OnInfoClick(isPortrait: Boolean) : Event(isPortrait)
    class OnRegisterClick(isPortrait: Boolean) : Event(isPortrait)
    object OnHideInfoClick : Event(true)
    class OnEnterClick(val registered: Boolean, isPortrait: Boolean) : Event(isPortrait)
}

/** Whether the fragment's resources are in portrait orientation. */
val Fragment.isPortrait: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Records a click of the welcome screens; the orientation goes as the button's data.
 */
fun AnalyticsManager.trackWelcomeClick(button: String, event: Event, value: Boolean) {
    trackButtonClick(button, if (event.isPortrait) "vertical" else "horizontal", value)
}
