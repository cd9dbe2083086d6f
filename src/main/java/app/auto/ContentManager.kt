package app.auto

import app.automotive.live.CurrentRadioStationUseCase
import app.automotive.live.GetFeatureUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The podcasts of a station for the car, published on [favourites]; "Stations" follows on the
 * completion holder.
 */
class ContentManager : KoinComponent {

    /**
     * Both use cases are resolved only on first access, without synchronization.
     */
    private val featureLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<GetFeatureUseCase>()
    }

    private val apiLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<CurrentRadioStationUseCase>()
    }

    private var title = MutableLiveData<String>()
    /**
     * A separate list kept next to itemsLive.
     */
    private val _itemsLive = arrayListOf<SERPlayerItemEntity>()
    private val itemsLive = MutableLiveData<List<SERPlayerItemEntity>>()

    val favourites: LiveData<List<SERPlayerItemEntity>>
        get() = itemsLive

    /** Loads the podcasts of the station [radioId]; a failure publishes none. */
    fun load(radioId: String, completed: MutableLiveData<String>) {
        val useCase = featureLazy.value
        useCase.launch {
            useCase(radioId, onError = {
                completed.postValue("Stations")
            }) { items ->
                _itemsLive.clear()
                _itemsLive.addAll(items)
                itemsLive.postValue(items)
                completed.postValue("Stations")
            }
        }
    }
}
