/*
 * Collects the repository's station flow and routes each Result to onError or onSuccess through
 * ResultCallbackCollector. invoke suspends until that flow completes.
 */
package app.radio2

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

class GetAllRadioStationsInvoke(
    private val useCase: GetAllRadioStations,
    private val onError: (error: ErrorEntity) -> Unit,
    private val onSuccess: (stations: List<RadioStationEntity>) -> Unit,
) {

    suspend operator fun invoke() =
        useCase.repository.getAllRadioStations().collect(
            ResultCallbackCollector(
                onError = onError,
                onSuccess = onSuccess
            )
        )
}
