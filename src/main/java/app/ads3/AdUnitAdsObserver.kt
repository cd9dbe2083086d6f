package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result

/**
 * Keeps the repository and config mapper as public Java fields so code outside this class can read
 * them directly.
 */
class AdUnitAdsObserver constructor(
    @JvmField val repository: AdsRepository,
    @JvmField val adUnitConfigManager: AdsConfigMapper
) : CoroutineLauncher() {

    /**
     * resultChannel is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resultChannel: kotlinx.coroutines.channels.ProducerScope<Result<List<AdvertismentEntity>>>
}
