package app.prefs

import base.BaseRepository
import android.content.SharedPreferences

/**
 * Keeps the given SharedPreferences as a public property for callers; editor starts a new edit.
 */
class PreferencesStore(val preferences: SharedPreferences) : BaseRepository(0) {
    val editor: SharedPreferences.Editor get() = preferences.edit()
}
