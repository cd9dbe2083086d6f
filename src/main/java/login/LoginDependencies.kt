package login

import app.analytics.AnalyticsTracker
import usecase.CoroutineLauncher
import login.UserLogOut as LogoutUseCase
import org.koin.core.component.inject
import app.preferences.PreferencesStore
import app.pushnotifications.UnsubscribeAllViewModel
import app.repository.UserSessionRepository
import login.IsLoggedUseCase
import settings.player.StreamingPreferences

/**
 * Holds collaborators supplied at construction plus the logout use case that Koin resolves on
 * first access.
 */
class LoginDependencies(
    private val logged: IsLoggedUseCase,
    private val userIdPreference: PreferencesStore,
    private val getSharedPreferences: StreamingPreferences,
    private val loginRepository: UserSessionRepository,
    private val localFavoriteRepository: AnalyticsTracker,
    private val unsubscribeAllUserPushNotifications: UnsubscribeAllViewModel
): CoroutineLauncher() {
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so first access from several threads at
     * once may resolve a service more than once.
     */
    val accountService: LogoutUseCase by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Stores whether the user stays logged in. false (the splash, when the user is not to be
     * remembered) also ends a stored user's session (UserSessionRepository.logout).
     */
    fun update(logged: Boolean) {
        this.logged.setLogged(logged)
        if (!logged && userIdPreference.preferences.getUserId().isNotBlank()) loginRepository.logout()
    }
}
