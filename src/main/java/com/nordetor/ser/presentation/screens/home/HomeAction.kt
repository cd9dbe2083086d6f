package com.nordetor.ser.presentation.screens.home

import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import app.screen.SERTransition

sealed class HomeAction : SERTransition.Success() {
    class PlayStationAction(val station: RadioStationEntity) : HomeAction()
    object OpenInterestsAction : HomeAction()
    object TutorialAction : HomeAction()
    class VisibilityAction(val visible: Boolean) : HomeAction()
    object PlayAction : HomeAction()
    object StopAction : HomeAction()
    object RefreshAction : HomeAction()
    object RetryAction : HomeAction()
    /**
     * BackAction is a class with no equals, so every BackAction() is a distinct instance and two
     * never compare equal.
     */
    class BackAction: HomeAction()
    /** Opens the registration onboarding (logged-out podcast visits 1, 3, 7 and 10). */
    class OnboardingAction : HomeAction()
    /** Opens the news bulletins ("Boletines") from the interests menu. */
    object OpenNewsletters : HomeAction()
}
