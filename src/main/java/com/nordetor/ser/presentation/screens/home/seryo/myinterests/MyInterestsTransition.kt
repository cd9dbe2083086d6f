package com.nordetor.ser.presentation.screens.home.seryo.myinterests

import app.screen.SERTransition

/**
 * Where the interests screen goes: the station selector, the welcome (onboarding) screen, or
 * back, when the screen is closed.
 */
sealed class MyInterestsTransition : SERTransition.Success() {
    object StationSelector : MyInterestsTransition()
    object Welcome : MyInterestsTransition()
    object Close : MyInterestsTransition()
}
