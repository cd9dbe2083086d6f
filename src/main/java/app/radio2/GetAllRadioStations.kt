package app.radio2

import app.repository.ContentRepository
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import usecase.CoroutineLauncher

/**
 * Holds the repository that GetAllRadioStationsInvoke reads stations from.
 */
class GetAllRadioStations(
    val repository: ContentRepository
) : CoroutineLauncher() {

    /**
     * Returns at once; the stations are read in this launcher's scope and each result reaches
     * onError or onSuccess on the main thread.
     */
    operator fun invoke(
        onError: (error: ErrorEntity) -> Unit,
        onSuccess: (stations: List<RadioStationEntity>) -> Unit,
    ) {
        launch { GetAllRadioStationsInvoke(this@GetAllRadioStations, onError, onSuccess)() }
    }
}
