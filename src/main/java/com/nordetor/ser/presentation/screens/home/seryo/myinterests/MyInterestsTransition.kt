package com.nordetor.ser.presentation.screens.home.seryo.myinterests

import app.screen.SERTransition

/**
 * Where the interests screen goes next: the radio station selector, or the welcome screen when it
 * is closed.
 */
sealed class MyInterestsTransition : SERTransition.Success() {
    data object StationSelector : MyInterestsTransition()
    data object Welcome : MyInterestsTransition()
}
