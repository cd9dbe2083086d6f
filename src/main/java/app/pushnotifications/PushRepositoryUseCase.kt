/*
 * Gives a coroutine launcher direct access to an injected alert tags repository.
 */
package app.pushnotifications

import app.notifications.AlertTagsRepository
import usecase.CoroutineLauncher

class PushRepositoryUseCase(val repository: AlertTagsRepository) : CoroutineLauncher()
