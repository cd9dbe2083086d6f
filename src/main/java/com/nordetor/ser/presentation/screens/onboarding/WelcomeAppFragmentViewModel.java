package com.nordetor.ser.presentation.screens.onboarding;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

/**
 * Only forwards the analytics manager to SERViewModel.
 */
public final class WelcomeAppFragmentViewModel
        extends SERViewModel<WelcomeAppFragmentState, WelcomeAppFragmentState2> {

    public WelcomeAppFragmentViewModel(AnalyticsManager analyticsManager) {
        super(analyticsManager);

    }
}
