package com.nordetor.ser.presentation.screens.onboarding;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

/**
 * Only forwards the analytics manager to SERViewModel.
 */
public final class WelcomeAppFragmentViewModel
        extends SERViewModel<WelcomeAppFragmentState, WelcomeAppFragmentTransition> {

    public WelcomeAppFragmentViewModel(AnalyticsManager analyticsManager) {
        super(analyticsManager);

    }

    /**
     * Records the click and sends the matching transition: skip goes home, login and register
     * open the login screen (register with its flag set), next closes the onboarding.
     */
    public void onEvent(Event event) {
        if (event instanceof Event.OnSkipClick) {
            track("Saltar", event);
            getEventLiveData().setValue(WelcomeAppFragmentTransition.Finish.instance);
        } else if (event instanceof Event.OnNextClick) {
            track("Siguiente", event);
            getEventLiveData().setValue(WelcomeAppFragmentTransition.Start.instance);
        } else if (event instanceof Event.OnLoginClick) {
            track("Iniciar sesion", event);
            getEventLiveData().setValue(new WelcomeAppFragmentTransition.Loaded(false));
        } else if (event instanceof Event.OnRegisterClick) {
            track("Registrarse", event);
            getEventLiveData().setValue(new WelcomeAppFragmentTransition.Loaded(true));
        } else if (event instanceof Event.OnInfoClick) {
            // The information is on this screen; only the click is recorded.
            track("Mas informacion", event);
        }
    }

    private void track(String button, Event event) {
        EventKt.trackWelcomeClick(getAnalyticsManager(), button, event, true);
    }
}
