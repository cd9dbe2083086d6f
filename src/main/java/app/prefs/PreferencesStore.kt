package app.prefs

import base.BaseViewModel
import android.content.SharedPreferences

/**
 * Keeps the given SharedPreferences as a public property for callers.
 */
class PreferencesStore(val preferences: SharedPreferences) : BaseViewModel(0)
