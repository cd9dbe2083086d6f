package app.auto

import app.automotive.live.GetLiveSignalUseCase
import app.automotive.live.LiveDataUseCase
import app.automotive.live.GetGrillUseCase
import app.dates.AppContextProvider
import util.TimeFormatter
import androidx.lifecycle.MutableLiveData as v
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AutoDirectManager : KoinComponent {

    /**
     * Internal so LiveSignalListener can cancel the job of this use case.
     */
    internal val serviceLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<GetLiveSignalUseCase>()
    }

    private val apiLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<LiveDataUseCase>()
    }

    internal val repoLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<GetGrillUseCase>()
    }

    internal val signalLive = v<Pair<List<LiveDataEntity>, List<LiveSignalMountsEntity>>>()
    /**
     * Pairs each mount with its requested position. LiveSignalListener sorts by this position.
     */
    internal val mounts = arrayListOf<Pair<Int, LiveSignalMountsEntity>>()
    private var refreshJob: Job? = null
    internal val channels = arrayListOf<LiveDataEntity>()
    internal var status = v<String>()
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    private var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun loadRadio(radioId: String, completed: v<String>) {
        // Swapped for the caller's holder, which LiveSignalListener and failures then report to.
        status = completed
        // Cleared first so results from the previous radio are not mixed in.
        channels.clear()
        mounts.clear()
        apiLazy.value.loadLiveData(
            radioId,
            TimeFormatter.formatTimeStampToString(AppContextProvider.now()),
            onSuccess = { liveData ->
                channels.add(liveData)
                refreshJob?.cancel()
            },
            onFailed = { fail -> status.postValue(fail) }
        )
    }

}
