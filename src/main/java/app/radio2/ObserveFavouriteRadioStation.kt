/*
 * Starts a collection of the repository's favourite-station stream inside the launcher's scope.
 * The stream is requested with a SwitchCallback built from this use case, and each emission goes
 * to a FavouriteStationCollector with both dispatchers.
 */
package app.radio2

import app.analytics.AnalyticsTracker
import app.callbacks.SwitchCallback
import app.callbacks2.ActionDispatcher
import app.detail.audio.ActionDispatcher as DetailActionDispatcher
import login.IsLoggedUseCase as LoginStatusChecker
import app.repository.ContentRepository
import app.result.Result
import usecase.CoroutineLauncher
import kotlinx.coroutines.channels.ProducerScope
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

class ObserveFavouriteRadioStation(
    private val repository: ContentRepository,
    private val localRepository: AnalyticsTracker,
    private val isLogged: LoginStatusChecker
) : CoroutineLauncher() {
    /**
     * Because it is lateinit, reading it before anything assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stationChannel: ProducerScope<Result<RadioStationEntity>>

    /**
     * Every call launches a separate collection, so calling start twice leaves two collectors
     * active.
     */
    fun start(onStation: ActionDispatcher, onError: DetailActionDispatcher) {
        launch {
            repository.observeFavouriteRadioStation(SwitchCallback(this@ObserveFavouriteRadioStation, 11))
                .collect(FavouriteStationCollector(onStation, onError))
        }
    }
}
