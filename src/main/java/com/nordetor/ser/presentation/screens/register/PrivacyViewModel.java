package com.nordetor.ser.presentation.screens.register;

import com.nordetor.ser.presentation.entities.PreferencesPrivacy;

import java.util.ArrayList;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

/**
 * All three preference lists start null and are never assigned here; callers must set them before
 * use.
 */
public final class PrivacyViewModel extends SERViewModel<PrivacyState, PrivacyState2> {

    public ArrayList<PreferencesPrivacy> selectedPreferences;

    public ArrayList<PreferencesPrivacy> defaultPreferences;

    public ArrayList<PreferencesPrivacy> preferences;

    public PrivacyViewModel(AnalyticsManager analyticsManager) {
        super(analyticsManager);

    }
}
