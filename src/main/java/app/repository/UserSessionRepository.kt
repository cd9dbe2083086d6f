package app.repository

import app.di.ComponentProvider
import base.BaseViewModel
import com.urbanairship.UAirship
import com.google.firebase.database.DatabaseReference

class UserSessionRepository(
    private val loginService: LoginService,
    private val loginServiceCRCL: CrclLoginService,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val userIdPreference: UserIdPreference,
    val firebaseDatabase: DatabaseReference

) : BaseViewModel(0), ComponentProvider {

    val pendingOps: MutableList<ProfileChangeListener> = mutableListOf()

    private val sessionResetListeners: MutableList<SessionResetListener> = mutableListOf()

// Maps a numeric or text response code to the app's internal error code
private fun mapErrorCode(code: Any?) = when (code) {
    // Numeric codes match only as Double, so an Int 11 falls through to else. Unlisted and null
    // codes give 0.
    11.0 -> 11
    87.0 -> 1
    0.0 -> 4
    14.0 -> 2
    80.0 -> 3
    703.0 -> 15
    120.0 -> 16
    "TKREQ" -> 5
    "AddRS" -> 7
    "AttRS" -> 8
    else -> 0
}

private fun setEmailInPrefs(map: Map<*, *>) {
    val email = getEmailFromMap(map)
    with(userIdPreference.editor) {
        putString("email", email)
        apply()
    }
}

private fun setNameInPrefs(map: Map<*, *>) {
    val name = getNameFromMap(map)
    with(userIdPreference.editor) {
        putString("name", name)
        apply()
    }
}

/**
 * getValue throws if the key is absent, and the cast throws on a non-String value.
 */
private fun getEmailFromMap(map: Map<*, *>) = map.getValue("email1") as String

private fun getNameFromMap(map: Map<*, *>) = map.getValue("name") as String


    fun logout() {
    initViewModel.loggedIn.i(false)

    with(userIdPreference.editor) {
        remove("userid")
        remove("name")
        remove("email")
        remove("birthday")
        // commit writes synchronously, so the cleared values are stored before listeners run.
        commit()
    }

    UAirship.f().p.let {
        if (!it.h.e(64)) {
            Qf.k_2.b("Contact - Contacts is disabled, ignoring contact reset.")
        } else {
            it.h(bg.n_2("RESET", null))
            it.j(2)
        }
    }

    // Uses the same lock as add and remove. A listener that adds or removes here modifies the list
    // mid-iteration and throws.
    synchronized(this) {
        for (it in sessionResetListeners) {
            it.onSessionReset()
        }
    }
}

fun addListener(sessionResetListener: SessionResetListener) {
    synchronized(this) { sessionResetListeners.add(sessionResetListener) }
}

fun removeListener(sessionResetListener: SessionResetListener) {
    synchronized(this) { sessionResetListeners.remove(sessionResetListener) }
}

/**
 * Created on first use without locking, so concurrent first access may build more than one.
 */
private val initViewModel by lazy(LazyThreadSafetyMode.NONE) {
    InitViewModel()
}

interface SessionResetListener {
    fun onSessionReset()
}

interface ProfileChangeListener {
    fun onProfileChanged()
}

}
