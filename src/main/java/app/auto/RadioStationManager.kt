package app.auto

import app.automotive.live.CurrentRadioStationUseCase
import app.automotive.live.GetRadioStationsUseCase
import app.automotive.live.UpdateCurrentRadioStationUseCase
import androidx.lifecycle.MutableLiveData as v
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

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
    private val stations = v<List<RadioStationEntity?>?>()
    private val selectedStation = v<RadioStationEntity?>()
    private var stationId = v<String?>()
    private var status = v<String?>()

}
