/*
 * Turns clicks on the welcome information screen into analytics records and transitions, tracking
 * each click before its transition is sent.
 */
package com.nordetor.ser.presentation.screens.onboarding;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

public final class WelcomeAppMoreInfoFragmentViewModel
        extends SERViewModel<WelcomeAppMoreInfoFragmentState, WelcomeAppMoreInfoFragmentTransition> {

    public WelcomeAppMoreInfoFragmentViewModel(AnalyticsManager analyticsManager) {
        super(analyticsManager);

    }

    /**
     * Records the click and sends the matching transition: login opens the login screen, enter
     * goes home, hiding the information closes the onboarding.
     */
    public void onEvent(Event event) {
        // Login and enter are matched by type, hide by identity with its shared INSTANCE; any
        // other event is ignored, and nothing is tracked or sent.
        if (event instanceof Event.OnLoginClick) {
            track("Iniciar sesion", event, true);
            getEventLiveData().setValue(new WelcomeAppMoreInfoFragmentTransition.Visible());
        } else if (event instanceof Event.OnEnterClick) {
            // Here the tracked value is the event's registered flag; the other two buttons always
            // track true.
            track("Entrar", event, ((Event.OnEnterClick) event).getRegistered());
            getEventLiveData().setValue(WelcomeAppMoreInfoFragmentTransition.Finish.instance);
        } else if (event == Event.OnHideInfoClick.INSTANCE) {
            track("Ocultar informacion", event, true);
            getEventLiveData().setValue(WelcomeAppMoreInfoFragmentTransition.Start.instance);
        }
    }

    /**
     * All three branches pass the button label, the event and the value to trackWelcomeClick with
     * this model's analytics manager.
     */
    private void track(String button, Event event, boolean value) {
        EventKt.trackWelcomeClick(getAnalyticsManager(), button, event, value);
    }
}
