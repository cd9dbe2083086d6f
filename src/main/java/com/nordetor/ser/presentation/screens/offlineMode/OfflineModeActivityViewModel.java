/*
 * A view model typed to the offline mode state and transitions; it only passes the analytics
 * manager up.
 */
package com.nordetor.ser.presentation.screens.offlineMode;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

public final class OfflineModeActivityViewModel
        extends SERViewModel<OfflineModeActivityState, OfflineModeActivityTransition> {

    public OfflineModeActivityViewModel(AnalyticsManager analyticsManager) {
        super(analyticsManager);

    }
}
