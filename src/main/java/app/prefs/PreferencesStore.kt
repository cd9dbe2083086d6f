package app.prefs

import base.BaseViewModel
import android.content.SharedPreferences

/**
 * Keeps the given SharedPreferences as a public property for callers; editor starts a new edit.
 */
class PreferencesStore(val preferences: SharedPreferences) : BaseViewModel(0) {
    val editor: SharedPreferences.Editor get() = preferences.edit()
}
