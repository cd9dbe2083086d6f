package app.repository

import app.di.ComponentProvider
import base.BaseRepository
import com.urbanairship.UAirship
import com.google.firebase.database.DatabaseReference
import app.net.auth.CrclLoginService
import app.net.auth.LoginService
import crypto.Encryptor
import app.result.Result
import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UserSessionRepository(
    private val loginService: LoginService,
    val crclLoginService: CrclLoginService,
    val sharedPreferencesRepository: SharedPreferencesRepository,
    val userIdPreference: UserIdPreference,
    val firebaseDatabase: DatabaseReference

) : BaseRepository(0), ComponentProvider {

    /** Told when a login stores a new user (ObserveLogIn adds and removes its own). */
    val profileListeners: MutableList<ProfileChangeListener> = mutableListOf()

    /** The profile listeners that a login tells once it has stored a new user. */
    val pendingOps: MutableList<ProfileChangeListener> get() = profileListeners

    private val sessionResetListeners: MutableList<SessionResetListener> = mutableListOf()

// Maps a numeric or text response code to the app's internal error code
fun mapErrorCode(code: Any?) = when (code) {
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

fun storeEmailFromMap(map: Map<String, *>) {
    val email = getEmailFromMap(map)
    with(userIdPreference.editor) {
        putString("email", email)
        apply()
    }
}

fun storeNameFromMap(map: Map<String, *>) {
    val name = getNameFromMap(map)
    with(userIdPreference.editor) {
        putString("name", name)
        apply()
    }
}

/**
 * getValue throws if the key is absent, and the cast throws on a non-String value.
 */
/** Login by mail and password; the user's data is stored as collectLogin says. */
fun login(email: String, pwd: String, prod: String): Flow<Result<Empty>> =
    flow { collectLogin(this@UserSessionRepository, email, pwd, prod) }
        .catch { collectLoginError() }

/** Loads the stored user again by id (the splash's auto-login). */
fun loadUser(userId: String, prod: String): Flow<Result<Empty>> =
    flow { collectLoginById(this@UserSessionRepository, userId, prod) }
        .catch { collectLoginByIdError() }

/** Login with a social account (Google, Facebook) of this mail. */
fun loginWithSocial(
    mail: String,
    snuserid: String,
    idSocial: String,
    prod: String,
    tokenSocial: String
): Flow<Result<Empty>> =
    flow { collectLoginByRs(this@UserSessionRepository, mail, tokenSocial, snuserid, idSocial, prod) }
        .catch { collectLoginByRsError() }

/** The token the collector checks for this value (a mail or a user id). */
fun encryptPassword(value: String): String = Encryptor.encrypt(value)

private fun getEmailFromMap(map: Map<String, *>) = map.getValue("email1") as String

private fun getNameFromMap(map: Map<String, *>) = map.getValue("name") as String


    fun logout() {
    initViewModel.isPlaying.postValue(false)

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
 * The holder of the login state (isPlaying, set at startup from isLogged), resolved on first use.
 */
private val initViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getKoin().get<RadioPlayerStateHolder>()
}

interface SessionResetListener {
    fun onSessionReset()
}

interface ProfileChangeListener {
    fun onProfileChanged()
}

}
