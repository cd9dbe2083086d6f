/*
 * Turns each ads Result into exactly one callback or none. Errors go to onError, and successes
 * pass through the observer's config mapper with adParams before reaching onSuccess. The private
 * constructor ties kind to the observer type, so the cast in each branch matches.
 */
package app.ads3

import usecase.CoroutineLauncher
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import java.util.LinkedHashMap
import app.ads3.AdUnitAdsObserver as AdsListObserver

/**
 * Collects ad results for a [CategoryAdsObserver] (kind 0) or an [AdsListObserver] (kind 1).
 * An empty response body is reported as an empty ad list.
 */
class CategoryAdsFlowCollector private constructor(
    private val kind: Int,
    private val observer: CoroutineLauncher,
    private val adParams: LinkedHashMap<String, String>,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (List<AdvertismentEntity>)->Unit,
) : FlowCollector<Result<List<AdvertismentEntity>>> {

    constructor(
        observer: CategoryAdsObserver,
        adParams: LinkedHashMap<String, String>,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<AdvertismentEntity>) -> Unit
    ) : this(0, observer, adParams, onError, onSuccess)

    constructor(
        observer: AdsListObserver,
        adParams: LinkedHashMap<String, String>,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<AdvertismentEntity>) -> Unit
    ) : this(1, observer, adParams, onError, onSuccess)

    /**
     * A value that is neither Result.Error nor Result.Success triggers no callback.
     */
    override suspend fun emit(value: Result<List<AdvertismentEntity>>) {

        when (kind) {
            0 -> {
                // This cast cannot fail, because only the first public constructor sets kind 0.
                val owner = observer as CategoryAdsObserver
                if (value is Result.Error) {
                    value.error.let { error ->
                        if (error == ErrorEntity.BodyNull) {
                            onSuccess(emptyList())
                        } else {
                            // Any other error is forwarded unchanged.
                            onError(error)
                        }
                    }
                } else if (value is Result.Success<List<AdvertismentEntity>>) {
                    // Only the mapper is taken from owner, so the two branches otherwise behave
                    // the same.
                    owner.adUnitConfigManager.applyAndroidConfig(value.data, adParams).let { success ->
                        onSuccess(success)
                    }
                }
            }

            else -> {
                // Only kind 1 reaches here, so this cast matches the second constructor's argument
                // type.
                val owner = observer as AdsListObserver
                if (value is Result.Error) {
                    value.error.let { error ->
                        if (error == ErrorEntity.BodyNull) {
                            onSuccess(emptyList())
                        } else {
                            onError(error)
                        }
                    }
                } else if (value is Result.Success<List<AdvertismentEntity>>) {
                    owner.adUnitConfigManager.applyAndroidConfig(value.data, adParams).let { success ->
                        onSuccess(success)
                    }
                }
            }
        }
    }
}
