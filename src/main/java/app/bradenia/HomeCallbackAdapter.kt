/*
 * One callback class whose kind picks both the owner's view model type and the type of the
 * received value: kind 0 rebuilds the live player queue from live mounts, kind 1 opens a podcast's
 * web URL, kind 2 reposts the initial state, and kind 3 or any other kind turns loading off. A
 * kind that does not match the owner or the value fails with a ClassCastException.
 */
package app.bradenia

import app.live.LiveStreamItemMapper
import app.player2.QueueLoader
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodAction
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListEffect
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodViewModel
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity

// Referencias a funciones de los view models (updatePlayerSuccess, failureAds, errorAds...) según kind
class HomeCallbackAdapter(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val vm = owner as CalreRioViewModel
                val entity = p as LiveSignalMountsEntity
                // With nothing in vm.lives the mounts are dropped and the queue stays as it was.
                vm.lives.takeIf { it.isNotEmpty() }?.let { programsEntity ->
                    val liveStationName = vm.directStationName
                    val liveItems = LiveStreamItemMapper.buildStreamingItems(
                        liveData = programsEntity,
                        mounts = entity,
                        stationName = liveStationName
                    )
                    QueueLoader.updateQueue(vm.playPlayerUseCase, liveItems)
                }
            }
            1 -> {
                val vm = owner as SerPodListViewModel
                val podcastEntity = p as MiviRiaEntity
                vm.eventLiveData.postValue(SerPodAction.OpenExternalPodcast(podcastEntity.webUrl))
            }
            // Kind 2 ignores the received value.
            2 -> (owner as SerPodListViewModel).postInitialState()
            3 -> (owner as SerPodViewModel).eventLiveData.setValue(SerPodListEffect.Loading(false))
            else -> (owner as SerPodViewModel).eventLiveData.setValue(SerPodListEffect.Loading(false))
        }
    }
}
