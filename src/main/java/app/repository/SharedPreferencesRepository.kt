package app.repository

import android.content.SharedPreferences

/**
 * The login's own mark in the app's "preferences" SharedPreferences: whether the last login was
 * by the user already stored (true) or brought a new user (false), which the login collectors set
 * once the user's ids are stored.
 */
class SharedPreferencesRepository(val preferences: SharedPreferences) {

    fun setFlag(sameUser: Boolean) {
        preferences.edit().putBoolean(KEY_SAME_USER, sameUser).apply()
    }

    companion object {
        const val KEY_SAME_USER = "sameUserLogin"
    }
}
