/*
 * Handles each current-station Result. In both cases it first closes the owner's channel if one is
 * set. An error then yields the fixed default station. A success is stored and passed on through
 * storeAndNotify, after which the content repository is invalidated.
 */
package app.radio2

import app.result.Result
import app.common.RadioStationDefaults
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.flow.FlowCollector

class GetCurrentStationCollector(
    private val owner: GetCurrentRadioStation,
    private val onResult: (RadioStationEntity) -> Unit,
) : FlowCollector<Result<RadioStationEntity>> {

    override suspend fun emit(value: Result<RadioStationEntity>) {
        when (value) {
            is Result.Error -> {
                owner.channel?.close(null)
                onResult(RadioStationDefaults.defaultStation)
            }

            is Result.Success -> {
                owner.channel?.close(null)
                owner.storeAndNotify(
                    onResult = onResult,
                    result = value.value,
                )
                // This runs only after storing and onResult have both returned.
                owner.oldRepository.invalidate()
            }
        }
    }
}
