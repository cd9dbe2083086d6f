package app.auto

import app.automotive.live.CurrentRadioStationUseCase
import app.automotive.live.GetFeatureUseCase
import androidx.lifecycle.MutableLiveData as v
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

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

    private var title = v<String>()
    /**
     * A separate list kept next to itemsLive.
     */
    private val _itemsLive = arrayListOf<SERPlayerItemEntity>()
    private val itemsLive = v<List<SERPlayerItemEntity>>()
}
