package com.nordetor.ser.presentation.screens.onboarding;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

/**
 * Only hands the analytics manager to SERViewModel; it has no state of its own.
 */
public final class WelcomeAppMoreInfoFragmentViewModel
        extends SERViewModel<WelcomeAppMoreInfoFragmentState, WelcomeAppMoreInfoFragmentState2> {

    public WelcomeAppMoreInfoFragmentViewModel(AnalyticsManager analyticsManager) {
        super(analyticsManager);

    }
}
