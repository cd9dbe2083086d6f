package app.automotive.live

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Represent a collector for the old repository.
 */
internal class OldRepositoryResultCollector(
    private val useCase: CurrentRadioStationUseCase,
    private val onResult: (RadioStationEntity) -> Unit,
    private val station: RadioStationEntity,
) : FlowCollector<Result<RadioStationEntity>> {
    override suspend fun emit(
        value: Result<RadioStationEntity>
    ) = invokeOldRepo(value)

    /**
     * Handle the result case: on success the received station is stored and delivered and the
     * old repository is called, otherwise the fallback station is delivered.
     *
     * @param result: Can represent any possible case.
     */
    private suspend fun invokeOldRepo(
        result: Result<RadioStationEntity>
    ) {
        // Closes the pending producer channel, if there is one, before branching, so it completes
        // normally on both success and error.
        useCase.flowSink?.channel?.close(null)

        when (result) {
            is Result.Success -> {
                useCase.deliverStation(
                    onResult = onResult,
                    station = result.data,
                )

                // This runs only after the received station has been saved and delivered.
                useCase
                    .oldRepository
                    .getEdenCenterDirectList()
            }
            is Result.Error -> onResult(station)
        }
    }
}
