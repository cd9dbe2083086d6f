package login

import app.analytics.AnalyticsTracker
import usecase.CoroutineLauncher
import counter.CounterCategoriesService
import download.DownloadLimitRepository
import download.DownloadRepository
import download.DownloadSuggestionsRepository
import download.LogoutUseCase
import org.koin.core.component.inject
import app.preferences.PreferencesStore
import app.pushnotifications.UnsubscribeAllViewModel
import app.repository.UserSessionRepository
import login.IsLoggedUseCase
import settings.player.StreamingPreferences

/**
 * Holds collaborators supplied at construction plus five services that Koin resolves on first
 * access.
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
    val subscriptionService: DownloadRepository by inject(mode = LazyThreadSafetyMode.NONE)
    val profileService: DownloadLimitRepository by inject(mode = LazyThreadSafetyMode.NONE)
    val tokenService: DownloadSuggestionsRepository by inject(mode = LazyThreadSafetyMode.NONE)
    val consentService: CounterCategoriesService by inject(mode = LazyThreadSafetyMode.NONE)
}
