package app.auto

import app.automotive.live.LiveDataUseCase
import app.automotive.live.PlaylistItemsUseCase
import app.dates.AppContextProvider
import util.TimeFormatter
import androidx.lifecycle.MutableLiveData as v
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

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

    private val items = v<List<SERPlayerItemEntity>>()
    private var completion = v<String>()
    private val collected = arrayListOf<SERPlayerItemEntity?>()

    fun loadPlaylist(id: String, completed: v<String>) {
        // Replaced on every call, so a success arriving late goes to the holder of the most recent
        // call.
        completion = completed
        collected.clear()
        serviceLazy.value.loadLiveData(
            id,
            TimeFormatter.formatTimeStampToString(AppContextProvider.now()),
            onSuccess = { result -> 
                val datePlay = "" 
                datePlay.let { 
                    // Reads the field when the callback runs, while failures use the holder
                    // captured for this call.
                    completion.postValue(it) 
                }
            },
            onFailed = { fail -> completed.postValue(fail)
            }
        )
    }

}
