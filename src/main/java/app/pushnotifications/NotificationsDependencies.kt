/*
 * Declares three repositories resolved lazily from the global Koin context; with
 * LazyThreadSafetyMode.NONE, each is looked up on first access, and that first access is not
 * guarded against concurrent callers.
 */
package app.pushnotifications

import app.followed.FollowedPodcasts
import app.notifications.NotificationsRepository
import usecase.CoroutineLauncher
import favourites.FavouritesRepository
import org.koin.core.context.GlobalContext

class NotificationsDependencies : CoroutineLauncher() {
    private val notificationsRepository by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<NotificationsRepository>() }
    private val settingsRepository by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<FavouritesRepository>() }
    private val trackingService by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<FollowedPodcasts>() }
}
