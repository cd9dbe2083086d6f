/*
 * Exposes the stored user name, giving an empty string when it is absent or null.
 */
package app.preferences

import app.repository.UserIdRepository

import usecase.CoroutineLauncher

class PreferencesStore(val preferences: UserIdRepository) : CoroutineLauncher() {

    val name: String
        get() = preferences.preferences.getString("name", "") ?: ""

}
