package ads

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListState
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListViewModel
import com.nordetor.serdata.entities.ErrorEntity

/**
 * Single-argument callback handed to the ads and list use cases; [caseIndex] selects what is done
 * on [target] with the value the use case hands back.
 */
class SwitchCallbackFunction(val target: Any, val caseIndex: Int) : (Any?) -> Unit {
    /**
     * Each case casts p1 and target to the types it expects, so a mismatched pair fails with
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            26 -> {
                // A failed programs-by-category request leaves the list as it is.
                (target as SerPodListViewModel).failure(p1 as ErrorEntity)
            }
            27 -> {
                val ads = p1 as List<AdvertismentEntity>
                target as SerPodListViewModel
                // A missing ads node arrives as an empty list: the section is published without
                // ads, since successAds reads the first ad.
                if (ads.isEmpty()) {
                    target.initialStateLiveData.value =
                        SerPodListState.InitialState(section = target.section, advertismentEntity = null)
                } else {
                    target.successAds(ads)
                }
            }
            // The cover's audio cards flag has a new value: its audio cards load again.
            28 -> (target as CalreRioViewModel).reloadAudioCards()
            else -> throw IllegalArgumentException("SwitchCallbackFunction: unknown case $caseIndex")
        }
    }
}
