/*
 * Saves the chosen station as the current one in user preferences. For a non-null station it also
 * sets its normalizedName as a Firebase user property and stores it as Gson JSON under
 * "favoriteStation".
 */
package app.radio2

import app.analytics.AnalyticsTracker
import userpreferences.UserPreferencesRepository
import usecase.CoroutineLauncher
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

class UpdateCurrentRadioStation(
    private val repository: UserPreferencesRepository,
    private val localRepository: AnalyticsTracker,
    private val firebaseAnalytics: FirebaseAnalytics
) : CoroutineLauncher() {
    fun update(item: RadioStationEntity?) {
        launch {
            // Null is still passed to the repository; only the analytics property and the JSON
            // copy are skipped for it.
            repository.updateCurrentRadioStation(item)
            if (item != null) {
                firebaseAnalytics.setUserProperty("current_mount",item.normalizedName)
                val json = Gson().toJson(item)
                localRepository.preferences.putString("favoriteStation", json).apply()
            }
        }
    }
}
