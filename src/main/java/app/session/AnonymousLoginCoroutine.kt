package app.session

import app.callbacks2.ActionDispatcher

class AnonymousLoginCoroutine(
    private val onResult: ActionDispatcher,
    private val loginHolder: AnonymousLoginUseCase
) {
    /**
     * Forwards the login result to onResult; exceptions thrown here reach the caller.
     */
    suspend fun run() {
        onResult(loginHolder.sessionRepository.anonymousLogin())
    }
}
