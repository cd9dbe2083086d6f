package app.preferences

import app.repository.UserIdRepository

import base.domain.CoroutineLauncher

class PreferencesStore(val preferences: UserIdRepository) : CoroutineLauncher() {

    /**
     * Returns an empty string, never null, when no name is stored.
     */
    val name: String
        get() = preferences.sharedPreferences.getString("name", "") ?: ""

}
