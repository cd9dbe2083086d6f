package com.nordetor.ser.presentation.screens.register;

import com.nordetor.ser.presentation.entities.PreferencesPrivacy;

import java.util.ArrayList;
import java.util.List;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

/**
 * The privacy preferences screen: the consent and opposition entries handed over by the register
 * screen (the same objects, so a change of their selection is seen there) and the buttons that
 * settle them. Every button ends with Default, which takes the screen back.
 */
public final class PrivacyViewModel extends SERViewModel<PrivacyState, PrivacyTransition> {

    public ArrayList<PreferencesPrivacy> selectedPreferences = new ArrayList<>();

    public ArrayList<PreferencesPrivacy> defaultPreferences = new ArrayList<>();

    public ArrayList<PreferencesPrivacy> preferences = new ArrayList<>();

    public PrivacyViewModel(AnalyticsManager analyticsManager) {
        super(analyticsManager);

    }

    /** Close: the entries stay as they are. */
    public void goBack() {
        getEventLiveData().setValue(PrivacyTransition.Default.instance);
    }

    /** Accept all: every consent selected, every opposition cleared. */
    public void navigateToConstPurposes() {
        for (PreferencesPrivacy consent : selectedPreferences) consent.setSelected(true);
        for (PreferencesPrivacy opposition : defaultPreferences) opposition.setSelected(false);
        goBack();
    }

    /** Reject all: every consent cleared, every opposition selected. */
    public void navigateToOppPurposes() {
        for (PreferencesPrivacy consent : selectedPreferences) consent.setSelected(false);
        for (PreferencesPrivacy opposition : defaultPreferences) opposition.setSelected(true);
        goBack();
    }

    /** Save: exactly the entries of selectedPreferences end up selected among preferences. */
    public void generatePreferences(List<PreferencesPrivacy> selectedPreferences, List<PreferencesPrivacy> preferences) {
        for (PreferencesPrivacy preference : preferences) {
            preference.setSelected(selectedPreferences.contains(preference));
        }
        goBack();
    }
}
