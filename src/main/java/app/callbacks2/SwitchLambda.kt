package app.callbacks2

import Eg.u_2
import app.ads3.AdUnitAdsObserver
import app.ads3.NewsDetailAdsObserver
import app.ads3.ObserveSplashAds
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import appleauth.AppleSignIn
import appleauth.AppleSignInResult
import base.StateFragment
import ui.binding.SerNowBinding
import channels.ChannelObserver
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.internal.zzad
import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.grill.GrillViewModel
import com.nordetor.ser.presentation.screens.home.HomeEvent
import com.nordetor.ser.presentation.screens.home.HomeState
import com.nordetor.ser.presentation.screens.home.HomeViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioFragment
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailState
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsState
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerState
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerViewModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerEvent
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerViewModel
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serplayer.service.SERPlayerService
import common.Outcome
import coroutines.launchTask
import download.DownloadNotification
import download.DownloadNotifier
import auth.parcel.q_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ListListener
import logging.Logger
import kotlinx.coroutines.channels.ProducerScope as s
import ni.v
import position.PositionObserver
import radio.RadioViewModel
import radio.StationsViewModel
import scopes.ScopeObserver
import scroll.ScrollEvent

/**
 * A single function object that routes one callback to one of many targets, picked by kind. Target
 * and argument are cast inside each branch, so a kind paired with the wrong target or argument
 * type throws ClassCastException. Any kind outside 0 to 28 falls into the final scroll branch.
 */
class SwitchLambda(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val audio = arg as DetailDomainEntity.AudioDomainEntity
                val fragment = target as MelvaTraFragment
                val viewModel = fragment.viewModel
                val audioEntity: AudioEntity = DetailDomainEntity.AudioDomainEntity.build(audio)
                viewModel.audioUseCase.value.execute(audioEntity)
            }
            1 -> {
                val ids = arg as List<*>
                val viewModel = target as ProgramDetailViewModel
                // Favorite means programId is equal to one of the emitted ids; an empty list
                // always gives false.
                val isFavorite = ids.contains(viewModel.programId)
                viewModel.isFavorite = isFavorite
                viewModel.state.i(ProgramDetailState.IsFavorite(isFavorite))
            }
            2 -> {
                val audio = arg as DetailDomainEntity.AudioDomainEntity
                val fragment = target as SectionDetailFragment
                val viewModel = fragment.viewModel
                viewModel.audioUseCase.value.execute(DetailDomainEntity.AudioDomainEntity.build(audio))
            }
            3 -> {
                val position = arg as Long
                (target as PositionObserver).positionUseCase.value.execute(position)
            }
            4 -> {
                val result = arg as Outcome<*, *>
                val viewModel = target as MyAlertsViewModel
                when (result) {
                    is Outcome.Failure -> {
                        // Alerts are cleared on failure so updateAlerts does not show a stale
                        // list.
                        viewModel.alerts = null
                        viewModel.updateAlerts()
                    }
                    is Outcome.Success -> {
                        viewModel.alerts = result.value as List<*>
                        viewModel.updateAlerts()
                    }
                }
            }
            5 -> (target as ChannelObserver).channel = arg as v
            6 -> {
                val state = arg as SERStateEntity
                val viewModel = target as PodcastListViewModel
                val statePlayer = state.statePlayer
                // Only Playing, Paused, Stopped and Error change the UI here; any other player
                // state is ignored.
                if (statePlayer is SERPlayerStateEntity.Playing) {
                    viewModel.playState.setValue(PodcastListState.PlayState(state.playerItem.itemTitle, true, true))
                } else if (statePlayer is SERPlayerStateEntity.Paused ||
                    statePlayer is SERPlayerStateEntity.Stopped ||
                    statePlayer is SERPlayerStateEntity.Error
                ) {
                    viewModel.pauseState.setValue(PodcastListState.PauseState(state.playerItem.itemTitle, false, true))
                }
            }
            7 -> {
                val viewModel = target as ProgramsViewModel
                val loader = viewModel.programsLoader
                loader.getFollowedProgramsUseCase.value.execute(
                    u_2.a,
                    loader::manageError,
                    loader::manageProgramsSuccess
                )
            }
            8 -> {
                val state = arg as SERStateEntity?
                val button = target as ButtonPlay
                // A null state is ignored and the button keeps its current look.
                if (state != null) {
                    button.updateState(state)
                }
            }
            9 -> {
                val progress = arg as Int
                val notifier = target as DownloadNotifier
                Logger.debug("SERDownloadManager :: progress = $progress")
                notifier.notifyProgress(progress, DownloadNotification.Type.DOWNLOAD)
            }
            10 -> (target as ListListener).invoke(arg as List<*>)
            11 -> {
                val viewModel = target as MyPlaylistViewModel2
                val state = arg as SERStateEntity
                // The state is stored synchronously so it is readable before the launched update
                // runs.
                viewModel.playerState = state
                viewModel.viewModelScope.launch { viewModel.updatePlayerState(state) }
            }
            12 -> {
                val didomiShowed = arg as Boolean
                (target as SettingsViewModel).state.l(SettingsState.DidomiShowed(didomiShowed))
            }
            // The argument is ignored; two empty lists are always published.
            13 -> (target as RadioViewModel).listsState.postValue(Pair(ArrayList<Any>(), ArrayList<Any>()))
            // The argument is ignored; the same fixed message is always published.
            14 -> (target as StationsViewModel).errorState.postValue("Current Stations")
            15 -> (target as StateFragment).renderState(arg as BaseState)
            16 -> (target as ScopeObserver).producerScope = arg as s<Any?>
            17 -> (target as SERPlayerService).playerItems = arg as List<*>
            // This is the only branch that returns the target's result; every other kind returns
            // Unit.
            18 -> return (target as () -> Any?).invoke()
            19 -> (target as (List<*>) -> Any?).invoke(arg as List<*>)
            20 -> {
                val state = arg as SERStateEntity
                val viewModel = target as MinimizedPlayerViewModel
                // The raw player state is stored for every state before branching, not only for
                // the ones that emit.
                viewModel.playerState = state.statePlayer
                val statePlayer = state.statePlayer
                if (statePlayer is SERPlayerStateEntity.Playing) {
                    viewModel.playState.setValue(MinimizedPlayerState.PlayState(state.statePlayer.statePosition))
                } else if (statePlayer !is SERPlayerStateEntity.Paused &&
                    statePlayer !is SERPlayerStateEntity.Stopped &&
                    statePlayer !is SERPlayerStateEntity.Error
                ) {
                    // States outside Playing, Paused, Stopped, Error and Connecting emit nothing.
                    if (statePlayer is SERPlayerStateEntity.Connecting) {
                        viewModel.connectingState.setValue(MinimizedPlayerState.ConnectingState)
                        val isStreaming = state.playerItem is SERPlayerItemEntity.Streaming
                        val timer = viewModel.liveTimer
                        if (isStreaming) {
                            // Live streams keep their progress ticking while connected
                            val onTick = { viewModel.updateLiveProgress() }
                            timer.job = timer.launchTask { timer.runTicks(onTick) }
                        } else {
                            timer.job?.cancel()
                        }
                    }
                } else {
                    viewModel.pauseState.setValue(MinimizedPlayerState.PauseState)
                }
            }
            21 -> {
                val items = arg as List<*>
                val viewModel = target as PlayerViewModel
                viewModel.loadItems(viewModel.currentItem, "", items)
            }
            22 -> {
                val result = arg as AuthResult
                val signIn = target as AppleSignIn
                var appleInfo: q_2? = null
                val user: zzad? = result.user
                if (user != null) {
                    val providerData = user.e
                    if (providerData != null) {
                        // The loop does not stop at the first match, so the last "apple.com"
                        // provider entry wins.
                        for (info in providerData as Iterable<q_2>) {
                            if (info.f() == "apple.com") {
                                appleInfo = info
                            }
                        }
                    }
                }
                // A missing user, missing provider data or no Apple entry all end as Failure. With
                // no listener set, the result is dropped.
                if (appleInfo != null) {
                    val listener = signIn.listener
                    if (listener != null) {
                        (listener as AppleSignIn.ResultListener)
                            .onResult(AppleSignInResult.Success(appleInfo.O(), "", appleInfo.e()))
                    }
                } else {
                    val listener = signIn.listener
                    if (listener != null) {
                        (listener as AppleSignIn.ResultListener).onResult(AppleSignInResult.Failure())
                    }
                }
            }
            23 -> {
                val result = arg as Outcome<*, *>
                val viewModel = target as VideoPlayerViewModel
                val events = viewModel.events
                when (result) {
                    is Outcome.Failure -> {
                        // The isVideoLoaded flag makes LoadVideo fire at most once, whichever
                        // result arrives. On failure the video loads with the ad tag already held.
                        if (!viewModel.isVideoLoaded) {
                            events.l(
                                VideoPlayerEvent.LoadVideo(
                                    viewModel.videoItem().url,
                                    viewModel.videoItem().image,
                                    viewModel.adTagUrl,
                                    false
                                )
                            )
                            viewModel.isVideoLoaded = true
                        }
                    }
                    is Outcome.Success -> {
                        val url = result.value as String
                        val adsConfig = viewModel.adsConfig
                        // Without a pbs key the ad tag is used as received; otherwise the key is appended to cust_params
                        viewModel.adTagUrl = url.takeIf { adsConfig.pbsKey.isBlank() } ?: Uri.parse(url).let { uri ->
                            val params = uri.queryParameterNames
                                .filter { it != "cust_params" }
                                .map { "$it=${uri.getQueryParameter(it)}" }
                                .toMutableList()
                            // Every parameter except cust_params is copied first, with one entry
                            // per name holding its first value. cust_params is added back last
                            // with the key appended, so "a=1&cust_params=x" with key "k" becomes
                            // "a=1&cust_params=x&pbskey=k". When cust_params is absent, the
                            // rebuilt query carries no pbskey at all.
                            val custParams = uri.getQueryParameter("cust_params")
                            if (custParams != null) {
                                params.add("cust_params=$custParams&pbskey=${adsConfig.pbsKey}")
                            }
                            uri.buildUpon().clearQuery().encodedPath(uri.path)
                                .encodedQuery(params.joinToString("&")).build().toString()
                        }
                        // The ad tag is rewritten before this check, so a later success still
                        // updates adTagUrl even after the video has loaded.
                        if (!viewModel.isVideoLoaded) {
                            events.l(
                                VideoPlayerEvent.LoadVideo(
                                    viewModel.videoItem().url,
                                    viewModel.videoItem().image,
                                    viewModel.adTagUrl,
                                    false
                                )
                            )
                            viewModel.isVideoLoaded = true
                        }
                    }
                }
            }
            24 -> (target as NewsDetailAdsObserver).producerScope = arg as s<Any?>
            25 -> (target as AdUnitAdsObserver).producerScope = arg as s<Any?>
            26 -> (target as ObserveSplashAds).producerScope = arg as s<Any?>
            27 -> (target as GrillViewModel).playerState.setValue(arg as SERStateEntity)
            28 -> {
                val cue = arg as Bundle
                val viewModel = target as HomeViewModel
                // The cue state is published before the events. Ready is always sent, and
                // CueAvailable comes first only when the bundle has entries.
                viewModel.state.l(HomeState.Cue(cue))
                val empty = cue.isEmpty
                val events = viewModel.events
                if (!empty) {
                    events.l(HomeEvent.CueAvailable)
                    events.l(HomeEvent.Ready)
                } else {
                    events.l(HomeEvent.Ready)
                }
            }
            else -> {
                val event = arg as ScrollEvent
                val fragment = target as CalreRioFragment
                val seekBar = (fragment.binding as SerNowBinding?)?.recycler?.findViewById<SeekBar>(2131363215)
                seekBar?.visibility = View.GONE
                val view = (fragment.binding as SerNowBinding?)?.recycler?.findViewById<View>(2131363214)
                view?.visibility = View.GONE
                // The two views are hidden even for position -1; that value only skips the scroll.
                if (event.position == -1) {
                    return Unit
                }
                val layoutId = event.layoutId
                var index = 0
                // These two layouts scroll to the SerTellsYou item and every other layout scrolls
                // to the Live item. index stays 0 when the element list is null. indexOfFirst
                // gives -1 when no item matches, and that value is passed on as is.
                if (layoutId != 2131558676 && layoutId != 2131558675) {
                    val elements = (fragment.binding as SerNowBinding?)?.recycler?.adapterElements
                    if (elements != null) {
                        index = elements.indexOfFirst { it is CalreRioRecyclerModel.Live }
                    }
                    (fragment.binding as SerNowBinding?)?.recycler?.N0(index)
                } else {
                    val elements = (fragment.binding as SerNowBinding?)?.recycler?.adapterElements
                    if (elements != null) {
                        index = elements.indexOfFirst { it is CalreRioRecyclerModel.SerTellsYou }
                    }
                    (fragment.binding as SerNowBinding?)?.recycler?.N0(index)
                }
                // The handler runs later on the main thread in the view's lifecycle scope, so it
                // is cancelled if the view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.handleScrollEvent(event)
                }
            }
        }
        return Unit
    }
}
