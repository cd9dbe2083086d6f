/*
 * Holds what UpdateCurrentRadioStationCoroutine needs: the preferences repository that saves the
 * station, the tracker whose editor stores its JSON, and the Firebase analytics instance for the
 * user property.
 */
package app.automotive.live

import usecase.CoroutineLauncher
import com.google.firebase.analytics.FirebaseAnalytics

class UpdateCurrentRadioStationUseCase :
    CoroutineLauncher {

    val repository: userpreferences.UserPreferencesRepository
    val localRepository: app.analytics.AnalyticsTracker
    val analytics: FirebaseAnalytics

    constructor(
        repository: userpreferences.UserPreferencesRepository,
        localRepository: app.analytics.AnalyticsTracker,
        firebaseAnalytics: FirebaseAnalytics
    ) : super() {
        this.repository = repository
        this.localRepository = localRepository
        this.analytics = firebaseAnalytics
    }
}
