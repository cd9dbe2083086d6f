package app.followed

import usecase.CoroutineLauncher
import app.mycontent.FollowedRepository

/**
 * Keeps its FollowedRepository private and inherits coroutine launching from CoroutineLauncher.
 */
internal class FollowedRepositoryHolder(private val repository: FollowedRepository) :
    CoroutineLauncher()
