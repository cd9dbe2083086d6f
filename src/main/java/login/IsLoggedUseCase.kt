package login

import app.repository.UserIdRepository

/**
 * Whether the user is logged in, and the marks a completed login leaves: the screens set it after
 * a login or registration succeeds, and the analytics save the login type with it. The state
 * itself lives in [repository], which callers also read through isLogged().
 */
class IsLoggedUseCase(val repository: UserIdRepository) {

    fun setLogged(logged: Boolean) {
        repository.setLogged(logged)
    }

    /** Called with "google", "facebook", "apple" or "basico". */
    fun saveLoginType(type: String) {
        repository.saveLoginType(type)
    }
}
