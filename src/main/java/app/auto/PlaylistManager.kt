package app.auto

import app.automotive.live.LiveDataUseCase
import app.automotive.live.GetAlternativeSignalUseCase as PlaylistItemsUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The live emissions of a station for the car: its normal and alternative ("alternativa")
 * broadcasts become playable items on [alternatives], then "Bulletin" follows on the completion
 * holder.
 */
class PlaylistManager : KoinComponent {

    /**
     * Resolved from Koin on first use without locking, so the first access should come from a
     * single thread.
     */
    private val serviceLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<LiveDataUseCase>()
    }

    private val contentLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<PlaylistItemsUseCase>()
    }

    private val items = MutableLiveData<List<SERPlayerItemEntity>>()
    var completion = MutableLiveData<String>()

    val alternatives: LiveData<List<SERPlayerItemEntity>>
        get() = items

    /** Loads the alternatives of the listener's current station. */
    fun loadRadioStations(completed: MutableLiveData<String>) =
        loadPlaylist(get<RadioStationManager>().selectedStation.value?.id.orEmpty(), completed)
    private val collected = arrayListOf<SERPlayerItemEntity?>()

    fun loadPlaylist(id: String, completed: MutableLiveData<String>) {
        // Replaced on every call, so a success arriving late goes to the holder of the most recent
        // call.
        completion = completed
        collected.clear()
        serviceLazy.value.loadLiveData(
            id,
            null,
            onSuccess = { result ->
                // The use case picks the signals by emission type: the normal broadcast's live
                // signal and the alternative ones' programme signals.
                val useCase = contentLazy.value
                useCase.launch {
                    useCase(result) { playlist ->
                        collected.addAll(playlist)
                        items.postValue(playlist)
                        // Reads the field when the callback runs, while failures use the holder
                        // captured for this call.
                        completion.postValue("Bulletin")
                    }
                }
            },
            onError = { completed.postValue("Alternatives") }
        )
    }

}
