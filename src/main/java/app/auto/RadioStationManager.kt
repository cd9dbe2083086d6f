package app.auto

import app.automotive.live.CurrentRadioStationUseCase
import app.automotive.live.GetRadioStationsUseCase
import app.automotive.live.UpdateCurrentRadioStationUseCase
import androidx.lifecycle.MutableLiveData
import app.result.Result
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The stations for the car: the listener's current station ([selectedStation], then "Current
 * Stations" on the completion holder) and the list of all stations ([stations], then
 * "Alternatives").
 */
class RadioStationManager : KoinComponent {

    /**
     * The three use cases are resolved from Koin only on first access, without synchronization.
     */
    private val stationLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<GetRadioStationsUseCase>()
    }

    private val apiLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<UpdateCurrentRadioStationUseCase>()
    }

    private val featureLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<CurrentRadioStationUseCase>()
    }

    /**
     * Both the list and its elements may be null, so readers must check each level.
     */
    val stations = MutableLiveData<List<RadioStationEntity?>?>()
    val selectedStation = MutableLiveData<RadioStationEntity?>()
    var stationId = MutableLiveData<String>()
    var status = MutableLiveData<String>()

    /** Loads the current station; without one the car goes on to "Stations". */
    fun loadCurrentStation(completed: MutableLiveData<String>) {
        status = completed
        stationId = completed
        val useCase = featureLazy.value
        useCase.launch {
            useCase(
                selectedStation.value ?: RadioStationEntity(),
                onFailure = { stationId.postValue("Stations") },
                onResult = { station ->
                    selectedStation.postValue(station)
                    status.postValue("Current Stations")
                }
            )
        }
    }

    /** Loads every station, the station [radioId] first; "Alternatives" follows either way. */
    fun loadStations(radioId: String, completed: MutableLiveData<String>) {
        val useCase = stationLazy.value
        useCase.launch {
            useCase.repository.getAllRadioStations().collect { result ->
                if (result is Result.Success) {
                    stations.postValue(result.data.sortedByDescending { it.id == radioId })
                }
                completed.postValue("Alternatives")
            }
        }
    }

}
