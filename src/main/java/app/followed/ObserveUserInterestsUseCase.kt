package app.followed

import app.mycontent.FollowedRepository
import usecase.CoroutineLauncher

/**
 * The use case MyInterestsViewModel is built with to watch the user's interests; it holds the
 * same FollowedRepository (users/{uid}/profile/favourite/interests) that the holder writes to.
 */
class ObserveUserInterestsUseCase(val repository: FollowedRepository) : CoroutineLauncher()
