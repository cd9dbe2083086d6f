/*
 * Wraps a call to successAds2 on a NewsDetailViewModel as a two-argument function that takes an ad
 * list and one ad, so the call can be passed wherever such a Function2 is expected.
 */
package app.ser.navargs

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class NewsDetailAdsRefOne(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), Function2<List<AdvertismentEntity>, AdvertismentEntity, Any?> {
    override fun invoke(
        p0: List<AdvertismentEntity>,
        p1: AdvertismentEntity
    ): Any? {
        // The receiver given at construction must be a NewsDetailViewModel, or this cast throws.
        return (receiver as NewsDetailViewModel).successAds2(p0, p1)
    }

}
