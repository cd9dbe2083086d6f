package app.repository

import android.content.SharedPreferences

/**
 * The signed-in user as kept in the app's "preferences" SharedPreferences: the user id that a
 * login stores under "userid" (blank while anonymous), the portal id and EP auth uid that come
 * with it, the e-mail and name, the type of the last login and whether a login has completed.
 * UserSessionRepository.logout removes the user fields through [editor], which also ends
 * [isLogged].
 */
class UserIdRepository(val preferences: SharedPreferences) {

    /** A new editor on each read; changes are written on its apply or commit. */
    val editor: SharedPreferences.Editor
        get() = preferences.edit()

    /** True while no user id is stored. */
    val isAnonymous: Boolean
        get() = getUserId().isBlank()

    /** The stored user id, or "" when nobody has logged in. */
    fun getUserId(): String = preferences.getString(KEY_USER_ID, "") ?: ""

    /**
     * The address the account is known by on the server (the stored login e-mail, "" when
     * none); the account deletion requests send it.
     */
    fun getServerId(): String = preferences.getString(KEY_EMAIL, "") ?: ""

    fun setId(id: String) {
        editor.putString(KEY_USER_ID, id).apply()
    }

    fun setIdPortal(idPortal: String) {
        editor.putString(KEY_ID_PORTAL, idPortal).apply()
    }

    fun setUidEpAuth(uid: String) {
        editor.putString(KEY_UID_EP_AUTH, uid).apply()
    }

    /** Logged in means a login has completed and its user id is still stored. */
    fun isLogged(): Boolean = preferences.getBoolean(KEY_LOGGED, false) && !isAnonymous

    fun setLogged(logged: Boolean) {
        editor.putBoolean(KEY_LOGGED, logged).apply()
    }

    /** Kept under "loginType", which the analytics read back as the login's tipologin. */
    fun saveLoginType(type: String) {
        editor.putString(KEY_LOGIN_TYPE, type).apply()
    }

    companion object {
        const val KEY_USER_ID = "userid"
        const val KEY_EMAIL = "email"
        const val KEY_ID_PORTAL = "idPortal"
        const val KEY_UID_EP_AUTH = "uidEpAuth"
        const val KEY_LOGGED = "logged"
        const val KEY_LOGIN_TYPE = "loginType"
    }
}

/** The same store under the name the login repositories and some definitions give it. */
typealias UserIdPreference = UserIdRepository
