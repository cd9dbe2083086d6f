/*
 * Callback whose kind picks the owner view model. Kind 0 stores the new player state and item,
 * publishes them, refreshes playing flags on cards, featured audios and news in 3 minutes buttons,
 * and then posts at most one of the play, pause or connecting states. Any other kind posts the
 * received program list.
 */
package app.bradenia

import androidx.lifecycle.viewModelScope
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioState
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListState
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListViewModel
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Estado del reproductor (CalreRio) y lista de programas (SerPod)
class PlayerStateHandler(private val owner: SERViewModel<*, *>, private val kind: Int) : (Any?) -> Unit {
    /**
     * kind 0 expects a SERStateEntity on CalreRioViewModel; any other kind expects a List on
     * SerPodProgramListViewModel.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val vm = owner as CalreRioViewModel
                val entity = p as SERStateEntity
                // Both fields are set before anything is published, so they already hold the new
                // values when observers and the later calls run.
                vm.playerState = entity.statePlayer
                vm.playerItem = entity.playerItem
                // setValue delivers synchronously to observers, so this callback must run on the
                // main thread.
                vm.playerStateLiveData.setValue(CalreRioState.PlayerState(entity))
                // The TellsYou and featured updates run on the IO dispatcher, so they may finish
                // after handlePlayerState and the state posts below; nothing here waits for them.
                vm.viewModelScope.launch(Dispatchers.IO) { vm.updateTellsYouPlayingState(entity) }
                vm.handlePlayerState(entity)
                vm.viewModelScope.launch(Dispatchers.IO) { vm.updateFeaturedPlayingState(entity) }
                // The news in 3 minutes' buttons follow it as the news feed's most listened rows do.
                vm.newsIn3Minutes?.forEach { it.updateStateBg(entity) }
                // Paused, Stopped and Error all map to a pause state with false; any other state
                // posts nothing.
                when (entity.statePlayer) {
                    is SERPlayerStateEntity.Playing ->
                        vm.playStateLiveData.setValue(CalreRioState.PlayState(entity.playerItem.itemId, true))
                    is SERPlayerStateEntity.Paused,
                    is SERPlayerStateEntity.Stopped,
                    is SERPlayerStateEntity.Error ->
                        vm.pauseStateLiveData.setValue(CalreRioState.PauseState(entity.playerItem.itemId, false))
                    is SERPlayerStateEntity.Connecting ->
                        vm.connectingStateLiveData.setValue(CalreRioState.ConnectingState)
                    else -> {}
                }
            }
            else -> {
                val vm = owner as SerPodProgramListViewModel
                @Suppress("UNCHECKED_CAST")
                val programs = p as List<Nothing>
                // postValue may be called from a background thread, unlike the setValue calls in
                // kind 0.
                vm.programStateLiveData.postValue(SerPodProgramListState.ProgramState(programs, true))
            }
        }
    }
}
