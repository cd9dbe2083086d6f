/*
 * Holds the repository that SerNewsAdsStartCoroutine builds its ads flow from, plus a slot for
 * that flow's producer scope.
 */
package app.ads3

import ads2.AdsRepository
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result

class ObserveSerNewsAds(@JvmField val repository: AdsRepository) : CoroutineLauncher() {

    /**
     * Reading it before it is assigned throws.
     */
    lateinit var resultChannel: kotlinx.coroutines.channels.ProducerScope<Result<List<AdvertismentEntity>>>
}
