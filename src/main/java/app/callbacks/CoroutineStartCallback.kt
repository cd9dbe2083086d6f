package app.callbacks

import app.ads3.ObserveSerPodListAds
import app.ads3.ObserveSERSectionDetailAds
import app.followed.ObserveDidomiConfig
import app.result.Result
import app.signin.SignInResult
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.network.NetworkStatus
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/**
 * Single-argument callback handed to the flows and use cases that start coroutines: it receives
 * either the producer scope a callback flow opens (so [target] keeps hold of its channel) or the
 * value or error the started work hands back. [caseIndex] selects the handler.
 */
class CoroutineStartCallback(val target: Any, val caseIndex: Int) : (Any?) -> Unit {
    /**
     * Each case casts p1 and target to the types it expects, so a mismatched pair fails with
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            4 -> {
                // The Didomi setting's channel is kept so the use case holds the open flow.
                target as ObserveDidomiConfig
                target.settingsEmitter = p1 as ProducerScope<Result<Boolean>>
            }
            5 -> {
                // The network status goes to the callback flow's channel; trySend never suspends,
                // and a value the channel cannot take is dropped.
                (target as SendChannel<NetworkStatus>).trySend(p1 as NetworkStatus)
            }
            7 -> {
                // The empty list state of the followed programs is published as loaded.
                target as ProgramListViewModel
                target.programListLiveData.setValue(p1 as ProgramListState.DataLoaded)
            }
            10 -> {
                // A failure reading the favourite audios (none saved yet among them) goes to the
                // loader, which shows the empty list.
                target as MyPlaylistViewModel2
                target.eventHandler.manageError(p1 as ErrorEntity)
            }
            13 -> {
                // The Google sign-in result goes through the same path as the other social
                // providers.
                (target as LoginFragment).onResult(p1 as SignInResult)
            }
            22 -> {
                // The ser pod list ads channel is kept so the observer can close it when cancelled.
                target as ObserveSerPodListAds
                target.resultChannel = p1 as ProducerScope<Result<List<AdvertismentEntity>>>
            }
            29 -> (target as ObserveSERSectionDetailAds).adsFlow = p1 as ProducerScope<Result<List<AdvertismentEntity>>>
            else -> throw IllegalArgumentException("CoroutineStartCallback: unknown case $caseIndex")
        }
    }
}
