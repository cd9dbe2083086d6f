/*
 * Routes one incoming value to one of many screen, player and service objects, picking the
 * handling by an integer kind fixed when the callback is built. Each instance pairs a target with
 * a kind, and invoke casts both the argument and the target to the types that kind expects before
 * updating state, starting jobs or passing the value on. The creator must match kind, target type
 * and argument type, because a mismatch throws ClassCastException only when invoke runs. Kinds
 * without a branch of their own, such as 5, 17, 20, 25 or any negative number, take the final
 * branch.
 */
package app.callbacks2

import androidx.appcompat.widget.AppCompatImageButton
import app.auto.AutoDirectManager
import app.auto.LiveSignalListener
import app.auto.NetworkMonitor
import app.ads3.ObserveSerNewsStationAds
import app.ads3.MelvaTraAdsObserver
import app.player.PlayerMetadataBundle
import app.radio3.MyInterestsAdapter
import app.result.Result
import base.ui.BaseBottomSheet
import base.ui.UiTransition
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.screens.alternative.home.AlternativeHomeViewModel
import com.nordetor.ser.presentation.screens.alternative.home.HomeUiState
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashTransition
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerViewModel
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraState
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailState
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsState
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerState
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.network.NetworkStatus
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.launch
import ui.binding.PlayerControlsBinding
import ui.binding.RecyclerBinding
import kotlinx.coroutines.channels.ProducerScope

/**
 * Implements Function1 so that one class can be handed to any API taking a single-argument lambda;
 * target and kind are never changed after construction.
 */
class LambdaCallback(val target: Any, val kind: Int) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Only one branch runs per call, and nothing is returned, so every effect happens through
        // the target's own fields and methods.
        when (kind) {
            0 -> {
        val list = p1 as List<*>
        val viewModel = target as MelvaTraViewModel
        // The favourite flag comes from membership: with list [7, 12] and podcastId 12 it is true,
        // with podcastId 3 it is false.
        val isFav = list.contains(viewModel.podcastId)
        // isAdsLoaded takes the same value as the favourite flag.
        viewModel.isAdsLoaded = isFav
        viewModel.isFavoriteLiveData.postValue(MelvaTraState.IsFavorite(isFav))
    }
            1 -> {
        val state = p1 as SERStateEntity
        val viewModel = target as ProgramDetailViewModel
        // The state is stored first, and the geoblocked flag is posted only for GeoBlocked; other
        // player states post nothing to isGeobloquedLiveData.
        viewModel.stateLiveData.setValue(state)
        if (state.statePlayer is SERPlayerStateEntity.GeoBlocked) {
            viewModel.isGeobloquedLiveData.postValue(ProgramDetailState.IsGeobloqued(true))
        }
    }
            2 -> {
        val domain = p1 as DetailDomainEntity.AudioDomainEntity
        val target = target as SectionDetailFragment
        // The incoming audio entity is rebuilt through build before the download starts, so
        // startDownload receives the built copy.
        target.viewModel.castManager.startDownload(DetailDomainEntity.AudioDomainEntity.build(domain))
    }
            3 -> {
        val list = p1 as List<MiviRiaParametersEntity>
        val viewModel = target as SectionDetailViewModel
        // Needs a non-empty list: an empty one throws IndexOutOfBoundsException here, and any
        // entries after the first are ignored.
        viewModel.miviRiaId = list[0].id
        viewModel.m2Account = list[0].m2Account.name
    }
            4 -> {
        val result = p1 as Result<*>
        val viewModel = target as MyAlertsViewModel
        // Both outcomes end in buildAlertItems, so alert items are rebuilt even after an error,
        // then with notifications set to null.
        when (result) {
            is Result.Error -> {
                viewModel.notifications = null
                viewModel.buildAlertItems()
            }
            is Result.Success -> {
                viewModel.notifications = result.data as List<Nothing>
                viewModel.buildAlertItems()
            }
        }
    }
            6 -> {
        val dataLoaded = p1 as SectionListState.DataLoaded
        val viewModel = target as SectionListViewModel
        viewModel.dataLiveData.setValue(dataLoaded)
    }
            7 -> {
        val state = p1 as SERStateEntity?
        val binding = target as RecyclerBinding
        // A null state leaves the button untouched.
        state?.let {
            (binding.contentGroup as ButtonPlay).updateState(it)
        }
    }
            8 -> {
        val list = p1 as List<Nothing>
        val viewModel = target as MyPlaylistViewModel2
        val handler = viewModel.eventHandler
        // The list goes to the downloaded loader with the handler's own methods as error and
        // success callbacks, so results come back to the same handler.
        handler.downloadedLoader.value.loadAudios(list, handler::manageError, handler::manageAudiosSuccess)
    }
            9 -> {
        val downloadProgress = p1 as DownloadProgressEntity
        val binding = target as PlayerControlsBinding
        when (downloadProgress.status) {
            // Only a finished download changes the icon; other statuses leave it as it is.
            DownloadProgressEntity.DownloadStatus.SUCCESS ->
                (binding.thumbImage as AppCompatImageButton).setImageResource(R.drawable.ic_download_complety)
            else -> { /* Do nothing */ }
        }
    }
            10 -> {
        val state = p1 as SERStateEntity?
        val binding = target as ButtonPlay
        state?.let {
            // As with kind 7, a null state is skipped, and only a non-null state reaches
            // updateState.
            binding.updateState(it)
        }
    }
            11 -> {
        val error = p1 as ErrorEntity
        val viewModel = target as SettingsViewModel
        // The error's content is not read; any error resets the Didomi state to false.
        viewModel.didomiShowedState.setValue(SettingsState.DidomiShowed(false))
    }
            12 -> {
        val list = p1 as List<LiveDataEntity>
        val manager = target as AutoDirectManager
        // Cancels the previous request job before new requests start, so a fresh list replaces any
        // running request.
        manager.apiLazy.value.job?.cancel()
        if (list.isEmpty()) {
            // An empty list posts a pair of empty lists and launches nothing, because the loop
            // below then has no items.
            manager.signalLive.postValue(Pair(mutableListOf(), mutableListOf()))
        }

        // Stations are appended to channels without clearing it first, and each listener carries
        // the station's index, so station 0 gets listener index 0, station 1 gets index 1.
        list.forEachIndexed { index, radioStation ->
            manager.channels.add(radioStation)
            val service = manager.serviceLazy.value
            val stationId = radioStation.radioStationId
            val listener = LiveSignalListener(manager, index)
            // Each station gets its own request job; the last one stays on the service
            service.job = service.launch {
                service.requestLiveSignal(
                    stationId,
                    {
                        // Each signal result is passed to the manager's loadSignal.
                        manager.loadSignal(it)
                    },
                    listener
                )
            }
        }
    }
            13 -> {
        val status = p1 as NetworkStatus
        val monitor = target as NetworkMonitor
        // The status is forwarded unchanged.
        monitor.networkStatus.postValue(status)
    }
            14 -> {
        val station = p1 as RadioStationEntity
        val adapter = target as MyInterestsAdapter
        val fragment = adapter.fragment
        // With no fragment nothing happens, and the station is not marked selected.
        if (fragment != null) {
            val viewModel = fragment.viewModel
            // The use case is updated before the station is flagged and stored as the selected
            // one.
            viewModel.updateCurrentRadioStationUseCase.update(station)
            station.isSelected = true
            viewModel.selectedRadioStation = station
        }
    }
            15 -> {
        val audio = p1 as NewsDetailAudioEntity
        val target = target as SerNewsDetailFragment
        target.viewModel.playbackManager.value.startDownload(audio.toDomain())
    }
            16 -> {
        val event = p1 as UiTransition?
        val target = target as BaseBottomSheet<*, UiTransition, *>
        // A null event throws NullPointerException here instead of being skipped.
        target.handleEvent(event!!)
    }
            18 -> {
        val any = p1 as List<*>
        val f = target as Function1<List<*>, Unit>
        // Passes the list straight to another function, which makes this kind a plain adapter.
        f.invoke(any)
    }
            19 -> {
        val metadata = p1 as PlayerMetadataBundle
        val viewModel = target as PlayerViewModel
        // isMinimized is set first because it is also passed as the last argument of SetPlayerInfo
        // below.
        viewModel.isMinimized = metadata.playerItem.itemDuration == ""
        viewModel.setPlayerInfoLive.setValue(
            MinimizedPlayerState.SetPlayerInfo(
                metadata.playerMetadata.title,
                metadata.playerMetadata.artist,
                metadata.playerMetadata.duration.toString(),
                viewModel.isMinimized
            )
        )
    }
            21 -> {
        val stateEntity = p1 as SERStateEntity
        val target = target as AlternativeHomeViewModel
        // A state for any item other than the current stream is reduced to None: with streamingId
        // 5, a state for item 9 stores None, and a state for item 5 keeps its player state.
        val updatedState = if (stateEntity.playerItem.itemId != target.streamingId) {
            SERPlayerStateEntity.None
        } else {
            stateEntity.statePlayer
        }
        // The field and the posted state always hold the same value.
        target.playerState = updatedState
        target.stateLiveData.postValue(HomeUiState.State(updatedState))
    }
            22 -> {
        val showDidomi = p1 as Boolean
        val viewModel = target as FakeSplashViewModel
        FakeSplashViewModel.log("loadDidomi start2")
        // A true value shows the Didomi transition; false goes straight on to home or welcome.
        if (showDidomi) {
            FakeSplashViewModel.log("getDido showDidomi")
            viewModel.eventLiveData.setValue(FakeSplashTransition.Didomi)
        } else {
            FakeSplashViewModel.log("getDido else")
            viewModel.goToHomeOrWelcome()
        }
    }
            23 -> {
        val scope = p1 as ProducerScope<Any?>
        val target = target as MelvaTraAdsObserver
        // Keeps the producer scope so the observer can send ads through it later.
        target.adsFlow = scope
    }
            24 -> {
        val scope = p1 as ProducerScope<Any?>
        val target = target as ObserveSerNewsStationAds
        // Same as kind 23: the scope is stored for later sends of results.
        target.resultChannel = scope
    }
            26 -> {
        val stations = p1 as List<LiveDataEntity>
        val viewModel = target as GrillViewPagerViewModel
        // The stations are played together with the view model's favourite station name.
        viewModel.playStreaming.playStationList(stations, viewModel.favouriteStationName)
    }
            27 -> {
        val stateEntity = p1 as SERStateEntity
        val viewModel = target as HomeViewModel
        // The visibility action is sent for every state, before the state is inspected.
        viewModel.eventLiveData.setValue(HomeAction.VisibilityAction(true))
        val playerItem = stateEntity.playerItem
        if (playerItem is SERPlayerItemEntity.Streaming && stateEntity.statePlayer is SERPlayerStateEntity.Connecting) {
            // A missing extra counts as 0, and text that is not a number throws
            // NumberFormatException; with start "100" and no end, emitProgress gets 100 and 0.
            val startRaw = (playerItem.extras["start"] as String?)?.toLong() ?: 0L
            val endRaw = (playerItem.extras["end"] as String?)?.toLong() ?: 0L
            val tracker = viewModel.startProgressLive.progressRepository
            // Restart progress tracking for the new streaming window
            tracker.job?.cancel()
            tracker.job = tracker.launch {
                tracker.emitProgress(startRaw, endRaw)
            }
        } else if (stateEntity.statePlayer is SERPlayerStateEntity.Connecting) {
            viewModel.stopProgressLive.repository.job?.cancel()
        }
    }
            28 -> {
        val userPreferencePosition = p1 as Number?
        val target = target as ZalvoTraEntity
        // A null position leaves the stored value unchanged.
        userPreferencePosition?.let {
            // The value is scaled by 1000 as a Long: 12 becomes 12000 and 2.7 becomes 2000,
            // because toLong drops the fraction before the multiplication.
            target.userPreferencePlayerPosition = it.toLong() * 1000
        }
    }
        else -> {
            // Any kind outside 0 to 28 ends up here and is treated as a CalreRioViewModel update.
            val metadata = p1 as PlayerMetadataBundle
            val viewModel = target as CalreRioViewModel
            // Auto play is on only for durations below 2: a duration of 1 enables it, and 2 or
            // more disables it.
            viewModel.autoPlayEnabled = metadata.playerMetadata.duration < 2L

            val streaming = metadata.trackList.firstOrNull() as? SERPlayerItemEntity.Streaming
            // The index is taken from the first track only when it is a Streaming item; an empty
            // track list or any other item type gives 0.
            viewModel.playingIndex = streaming?.lowDelaySelected ?: 0
        }
    }
}
}
