package app.session

import usecase.CoroutineLauncher
import repository.SessionRepository

/**
 * Holds the repository that AnonymousLoginCoroutine reads to log in anonymously.
 */
class AnonymousLoginUseCase(val sessionRepository: SessionRepository) : CoroutineLauncher()
