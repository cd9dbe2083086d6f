package app.radio2

import app.result.Result
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives each favourite station ObserveFavouriteRadioStation.start observes: the station goes to
 * onStation, an error to onError (for the video player, an unknown source station). start hands
 * its handlers on in the order YoutubeActivity gives them: its first one (named onStation there,
 * ActionDispatcher kind 26) takes the error, its second (kind 18) the station.
 */
class FavouriteStationCollector(
    private val onError: (Any?) -> Unit,
    private val onStation: (Any?) -> Unit
) : FlowCollector<Result<RadioStationEntity>> {

    override suspend fun emit(value: Result<RadioStationEntity>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> onStation(value.data)
        }
    }
}
