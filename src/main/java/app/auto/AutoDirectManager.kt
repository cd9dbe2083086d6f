package app.auto

import com.nordetor.serdata.entities.ErrorEntity
import app.automotive.live.GetLiveSignalUseCase
import app.automotive.live.LiveDataUseCase
import app.automotive.live.GetGrillUseCase
import util.TimeFormatter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Loads what is live on a station for the car ("Current Stations"): the broadcasts, then the
 * signal mounts of each, published together on [currentStations]; "Direct" follows on the
 * completion holder.
 */
class AutoDirectManager : KoinComponent {

    /**
     * Internal so LiveSignalListener can cancel the job of this use case.
     */
    internal val serviceLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<GetLiveSignalUseCase>()
    }

    val apiLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<LiveDataUseCase>()
    }

    internal val repoLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<GetGrillUseCase>()
    }

    internal val signalLive = MutableLiveData<Pair<List<LiveDataEntity>, List<LiveSignalMountsEntity>>>()
    /**
     * Pairs each mount with its requested position. LiveSignalListener sorts by this position.
     */
    internal val mounts = arrayListOf<Pair<Int, LiveSignalMountsEntity>>()
    /** The signal request in progress; the player service cancels it when the car disconnects. */
    var job: Job? = null
    internal val channels = arrayListOf<LiveDataEntity>()
    internal var status = MutableLiveData<String>()
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    private var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** The broadcasts of the station and their signal mounts. */
    val currentStations: LiveData<Pair<List<LiveDataEntity>, List<LiveSignalMountsEntity>>>
        get() = signalLive

    fun load(radioId: String, completed: MutableLiveData<String>) = loadRadio(radioId, completed)

    fun loadRadio(radioId: String, completed: MutableLiveData<String>) {
        // Swapped for the caller's holder, which LiveSignalListener and failures then report to.
        status = completed
        // Cleared first so results from the previous radio are not mixed in.
        channels.clear()
        mounts.clear()
        apiLazy.value.loadLiveData(
            radioId,
            null,
            onSuccess = { liveData ->
                job?.cancel()
                requestSignals(liveData)
            },
            onError = { status.postValue("Direct") }
        )
    }

    /**
     * Asks the signal mounts of every broadcast; LiveSignalListener publishes them in the order of
     * the broadcasts. No broadcast publishes two empty lists.
     */
    private fun requestSignals(list: List<LiveDataEntity>) {
        if (list.isEmpty()) {
            signalLive.postValue(Pair(mutableListOf(), mutableListOf()))
            status.postValue("Direct")
            return
        }
        channels.addAll(list)
        val service = serviceLazy.value
        val group = Job()
        job = group
        list.forEachIndexed { index, live ->
            val listener = LiveSignalListener(this, index)
            val request = service.launch {
                service.requestLiveSignal(live.radioStationId, { status.postValue("Direct") }, listener)
            }
            group.invokeOnCompletion { request.cancel() }
        }
    }

    /** A failed signal request reports the direct stream, as a failed radio load does. */
    fun loadSignal(error: ErrorEntity) {
        status.postValue("Direct")
    }
}
