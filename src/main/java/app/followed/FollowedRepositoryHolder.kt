package app.followed

import usecase.CoroutineLauncher
import app.mycontent.FollowedRepository

/**
 * Hands the interests' FollowedRepository to MyInterestsViewModel and inherits coroutine launching
 * from CoroutineLauncher.
 */
class FollowedRepositoryHolder(val repository: FollowedRepository) :
    CoroutineLauncher()
