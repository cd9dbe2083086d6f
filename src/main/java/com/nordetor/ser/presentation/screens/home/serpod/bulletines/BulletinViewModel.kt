/*
 * Loads the bulletins for the current radio station and publishes loading results and player
 * status through separate LiveData. On construction it registers each LiveData with the base
 * class, then fetches the current station. On success, it stores the station, publishes
 * FavouriteStation and requests bulletins by station id; errors at either step publish
 * BulletinesFailure. It also subscribes to player state, and onCleared cancels that subscription
 * along with the ad flow's context.
 */
package com.nordetor.ser.presentation.screens.home.serpod.bulletines

import app.ads3.BulletinAdsObserver
import analytics2.AnalyticsManager
import app.cover2.SerPodUseCase
import app.player2.MediaPauser
import app.player2.StateObserver
import app.playback2.PlayPlayerHolder
import app.radio2.GetCurrentRadioStation
import app.screen.SERViewModel
import login.IsLoggedUseCase
import androidx.lifecycle.MutableLiveData
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import kotlinx.coroutines.cancel

class BulletinViewModel(
    val pausePlayer: MediaPauser,
    private val observePlay: StateObserver,
    val getCurrentRadioStation: GetCurrentRadioStation,
    val playBulletin: PlayPlayerHolder,
    private val getBulletins: SerPodUseCase,
    logged: IsLoggedUseCase,
    private val observeBulletinAds: BulletinAdsObserver,
    analyticsManager: AnalyticsManager
    ) : SERViewModel<BulletinState, BulletinTransition>(analyticsManager) {

    /**
     * This stays null until the station fetch succeeds.
     */
    var currentStation : RadioStationEntity? = null

    val bulletinesState = MutableLiveData<BulletinState.Bulletines>()
    private val favouriteStationState = MutableLiveData<BulletinState.FavouriteStation>()
    val playState = MutableLiveData<BulletinState.PlayState>()
    val pauseState = MutableLiveData<BulletinState.PauseState>()
    val bulletinesFailureState = MutableLiveData<BulletinState.BulletinesFailure>()

    /**
     * Holds the last list delivered by a successful fetch; each new result replaces it, and it is
     * empty before the first success.
     */
    var bulletinList : List<BulletinEntity> = mutableListOf()

    init {
        liveDataSources.add(favouriteStationState)
        liveDataSources.add(bulletinesState)
        liveDataSources.add(bulletinesFailureState)
        liveDataSources.add(playState)
        liveDataSources.add(pauseState)

        // Work starts as soon as the view model is built: station success chains into the bulletin
        // request, and failure goes to failure.
        getCurrentRadioStation.fetchCurrentStation(
            ::failure, ::observeFavouriteRadioStationSuccess
        )
        observePlay.observe({ currentSong ->
            if (currentSong.playerItem.itemId.isEmpty()) {
                pauseState.setValue(
                    BulletinState.PauseState(
                        bulletin = currentSong.playerItem.itemId,
                        isPlaying = false
                    )
                )
            } else {
                // isPlaying is true only for the Playing state; a loaded item in any other state
                // yields a PlayState with isPlaying false.
                playState.setValue(
                    BulletinState.PlayState(
                        bulletin = currentSong.playerItem.itemId,
                        isPlaying = currentSong.statePlayer is SERPlayerStateEntity.Playing
                    )
                )
            }
        }, null)

    }

    // Errors while fetching the current station are reported as a bulletin failure
    fun failure(apiError: ErrorEntity) {
        bulletinFailure(apiError)
    }

    fun observeFavouriteRadioStationSuccess(favouriteRadioStation: RadioStationEntity) {
        currentStation = favouriteRadioStation

        favouriteStationState.setValue(
            BulletinState.FavouriteStation(
                radioStation = favouriteRadioStation
            )
        )

        // The station id selects which bulletins are fetched; the request reports through two
        // method references.
        getBulletins(
            favouriteRadioStation.id,
            ::bulletinFailure,
            ::bulletinesSuccess
        )
    }

    private fun bulletinesSuccess(bulletinList: List<BulletinEntity>) {
        this.bulletinList = bulletinList
        // Each success publishes a freshly constructed AdvertismentEntity alongside the list.
        bulletinesState.setValue(
            BulletinState.Bulletines(
                bulletinList,
                AdvertismentEntity()
            )
        )
    }

    private fun bulletinFailure(apiError: ErrorEntity) {
        // Every error maps to the same singleton, so observers cannot tell one error from another.
        bulletinesFailureState.setValue(
            BulletinState.BulletinesFailure
        )
    }

    fun trackBulletinClick(label: String?, dataButton: String, clickName: String?, shouldClearElementName: Boolean) {
        // The page name is set before every tracked click, so each click is recorded against
        // "Boletines".
        analyticsManager.setPageName("Boletines")
        // A null label is sent as an empty string.
        analyticsManager.trackButtonClick(label.orEmpty(), dataButton, true)
    }

    override fun onCleared() {
        super.onCleared()
        // This stops player updates from reaching the LiveData after the view model is cleared.
        observePlay.cancel()
        // Safe calls mean nothing is cancelled when the flow or its context is null.
        observeBulletinAds.adStateFlow?.coroutineContext?.cancel()
    }

}
