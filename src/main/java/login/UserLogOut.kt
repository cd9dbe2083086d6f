package login

import app.repository.UserSessionRepository

/**
 * Ends the session: the stored user is removed and the session listeners are told (see
 * UserSessionRepository.logout).
 */
class UserLogOut(private val repository: UserSessionRepository) {
    operator fun invoke() = repository.logout()
}
