/*
 * Collects ads results for a news detail screen. It places each configured ad into the shared
 * mutable newsDetails list as an ads item and reports the list with one chosen ad. The list is
 * changed in place, so a caller that sees more than one emission must reset it between values.
 */
package app.ads3

import app.result.Result
import ads2.AdsConfigMapper
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import java.util.LinkedHashMap

class NewsDetailAdsEmitter(
    private val adUnitConfigManager: AdsConfigMapper,
    private val newsDetails: MutableList<NewsDetailEntity>,
    private val adParams: LinkedHashMap<String, String>,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (List<NewsDetailEntity>, AdvertismentEntity) -> Unit
) : FlowCollector<Result<List<AdvertismentEntity>>> {


    override suspend fun emit(value: Result<List<AdvertismentEntity>>) {

        if (value is Result.Error) {
            value.error.let { error ->
                if (error == ErrorEntity.BodyNull) {
                    // A BodyNull error reports the list unchanged with a blank ad.
                    onSuccess(
                        newsDetails,
                         AdvertismentEntity()
                    )
                } else {
                    onError(error)
                }
            }
        } else if (value is Result.Success<List<AdvertismentEntity>>) {
            value.data.let {
                adUnitConfigManager.applyAndroidConfig(it, adParams)
            }.let { advertismentEntities ->
                // Each ad becomes an "ads_type" item inserted into the news list at the ad's position.
                advertismentEntities.forEach { ads ->
                    NewsDetailEntity().apply {
                        type="ads_type"
                        adUnit=ads.android
                        adType=ads.type
                        size=ads.size
                        pbskey=ads.pbskey
                    }.let { newsDetailEntity ->
                        if (ads.position < newsDetails.size) {
                            newsDetails.add(ads.position, newsDetailEntity)
                        }
                    }
                }

                // Reports the updated list together with the first configured ad, or a blank one if none.
                onSuccess(newsDetails, advertismentEntities.firstOrNull() ?: AdvertismentEntity())
            }
        }
    }
}
