package app.bradenia

import androidx.lifecycle.viewModelScope
import app.screen.SERViewModel
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListState
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListViewModel
import kotlinx.coroutines.launch

// Parámetros de cross podcasts (CalreRio) y anuncio sticky (SerPod)
class HomeEventHandler(private val owner: SERViewModel, private val kind: Int) : (Any?) -> Unit {
    /**
     * kind 0 expects a parameter list on CalreRioViewModel; any other kind expects an ad on
     * SerProgramList.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val vm = owner as CalreRioViewModel
                @Suppress("UNCHECKED_CAST")
                val parameters = p as List<MiviRiaParametersEntity>
                // Only the first entry is used; an empty list throws IndexOutOfBoundsException.
                vm.miviRiaId = parameters[0].id
                vm.miviRiaAccountName = parameters[0].m2Account.name
                // Saved positions are fetched only when the player position preference is enabled.
                if (vm.userPreferences.playerPosition.isEnabled()) {
                    for (content in vm.serTellsYouContents) {
                        for (card in content.cards) {
                            val cardId = card.card.cardId
                            // Each callback holds its own card and content so the result updates
                            // the matching card.
                            val callback = CoverAudioPositionHandler(card, vm, content)
                            val userId = vm.userSession.getUserId()
                            // One independent fetch per card; they may finish in any order.
                            vm.viewModelScope.launch { vm.fetchLastPosition(userId, cardId, callback) }
                        }
                    }
                }
            }
            else -> {
                val vm = owner as SerPodProgramListViewModel
                val ad = p as AdvertismentEntity
                vm.stickyAdStateLiveData.postValue(SerPodProgramListState.StickyAdState(ad))
            }
        }
    }
}
