package app.ads3

import ads2.AdsRepository
import usecase.CoroutineLauncher
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope

class NewsDetailAdsObserver(
    val repository: AdsRepository
) : CoroutineLauncher() {
    /**
     * Producer scope of the running news-detail fetch, set by the fetch callback; null beforehand.
     */
    var adStateFlow: ProducerScope<Result<List<AdvertismentEntity>>>? = null

    /** The same producer scope under the name SwitchLambda kind 24 sets. */
    var producerScope: ProducerScope<Result<List<AdvertismentEntity>>>?
        get() = adStateFlow
        set(value) { adStateFlow = value }
}
