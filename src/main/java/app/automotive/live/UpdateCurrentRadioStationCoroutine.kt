/*
 * Saves the chosen station in user preferences and sets its normalized name as the "current_mount"
 * analytics property. It then stores the station as Gson JSON under "favoriteStation".
 */
package app.automotive.live

import com.google.gson.Gson

class UpdateCurrentRadioStationCoroutine(
    private val useCase: UpdateCurrentRadioStationUseCase,
    private val station: com.nordetor.serdata.entities.radioStation.RadioStationEntity,
) {
    suspend fun run() {
        useCase.repository.updateCurrentRadioStation(station)
        useCase.analytics.setUserProperty("current_mount", station.normalizedName)
        val json = Gson().toJson(station)
        useCase.localRepository.editor.putString("favoriteStation", json).apply()
    }
}
