/*
 * Holds the bulletin ads repository and config mapper, and exposes the running fetch's producer
 * scope.
 */
package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import usecase.CoroutineLauncher
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope

class BulletinAdsObserver(
    val repository: AdsRepository,
    val adUnitConfigManager: AdsConfigMapper
) : CoroutineLauncher() {
    /**
     * Stays null until a fetch hands over its scope.
     */
    var adStateFlow: ProducerScope<Result<List<AdvertismentEntity>>>? = null
}
