/*
 * Copies the radio station held by the analytics tracker into user preferences as the current
 * station, inside a launched coroutine so invoke returns at once.
 */
package app.radio2

import app.analytics.AnalyticsTracker
import userpreferences.UserPreferencesRepository
import usecase.CoroutineLauncher

class UpdateRadioStationFromOnboarding(
    private val repository: UserPreferencesRepository,
    private val localRepository: AnalyticsTracker
) : CoroutineLauncher() {
    operator fun invoke() {
        launch {
            // The returned value is passed to the repository unchanged, with no check.
            val onboarding = localRepository.getStoredRadioStation()
            repository
                .updateCurrentRadioStation(onboarding)
        }
    }
}
