/*
 * Lets one function type stand in for many callbacks: each call casts the argument to what its
 * kind expects, then writes it into the target. The target may receive it as a view model field, a
 * LiveData value, a coroutine launch, a stored ProducerScope or a forwarded lambda call. Between
 * calls, state lives only in the target's own fields, not in this object, which holds just the
 * target and the kind. Every kind but 18 ends by returning Unit.
 */
package app.callbacks2

import app.ads3.AdUnitAdsObserver
import app.ads3.NewsDetailAdsObserver
import app.ads3.ObserveSplashAds
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.HomeState
import com.nordetor.ser.presentation.screens.home.HomeViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailState
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsState
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerViewModel
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serplayer.service.SERPlayerService
import kotlinx.coroutines.launch
import app.result.Result
import app.timer.NowAudioCardsObserver
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListViewModel
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerAction
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope

/**
 * A single function object that routes one callback to one of many targets, picked by kind. Target
 * and argument are cast inside each branch, so a kind paired with the wrong target or argument
 * type throws ClassCastException. A kind not listed does nothing.
 */
class SwitchLambda(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Casts to generic function types and to ProducerScope<Any?> check only the raw class, so an
     * element or parameter type mismatch is not caught here and can only fail later, where the
     * value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The when is used as a statement, so the branch values are dropped. Kinds 3, 4, 5, 9, 13
        // to 15, 20 to 22 and 27 have no branch and reach the final return.
        when (kind) {
            0 -> {
                val audio = arg as DetailDomainEntity.AudioDomainEntity
                val fragment = target as MelvaTraFragment
                val viewModel = fragment.viewModel
                // The domain audio is converted with build before it reaches the use case, which
                // takes an AudioEntity rather than the domain type.
                val audioEntity: AudioEntity = DetailDomainEntity.AudioDomainEntity.build(audio)
                viewModel.audioUseCase.value.execute(audioEntity)
            }
            1 -> {
                val ids = arg as List<*>
                val viewModel = target as ProgramDetailViewModel
                // The favourite check compares the programme id against the received ids with
                // equals. For ids [3, 7] and programId 7 it gives true; for an empty list it is
                // always false.
                val isFavorite = ids.contains(viewModel.programId)
                // The field is written before the state is posted, so code that reads isFavorite
                // matches the value that observers will receive.
                viewModel.isFavorite = isFavorite
                viewModel.state.postValue(ProgramDetailState.IsFavorite(isFavorite))
            }
            2 -> {
                val audio = arg as DetailDomainEntity.AudioDomainEntity
                val fragment = target as SectionDetailFragment
                val viewModel = fragment.viewModel
                viewModel.audioUseCase.value.execute(DetailDomainEntity.AudioDomainEntity.build(audio))
            }
            6 -> {
                val state = arg as SERStateEntity
                val viewModel = target as PodcastListViewModel
                val statePlayer = state.statePlayer
                // Playing sets playState with the item title and true, true. Paused, Stopped and
                // Error set pauseState with false, true. Any other player state leaves both
                // untouched.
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
                // The followed ids could not be read: the list shows no programmes.
                arg as ErrorEntity
                // The error is only type-checked and never read. Every error takes the same path:
                // the list is told it loaded with no data.
                val viewModel = target as ProgramListViewModel
                viewModel.listDataSource.onLoaded.invoke(ProgramListState.DataLoaded(emptyList()), emptyList())
            }
            8 -> {
                // The cast allows null, and a null state passes it and skips the update, so the
                // button keeps whatever it last showed.
                val state = arg as SERStateEntity?
                val button = target as ButtonPlay
                if (state != null) {
                    button.updateState(state)
                }
            }
            // Forwards the list to the target lambda. Its result is thrown away and Unit is
            // returned; kind 19 does the same.
            10 -> (target as (List<*>) -> Any?).invoke(arg as List<*>)
            11 -> {
                val viewModel = target as MyPlaylistViewModel2
                val state = arg as SERStateEntity
                // The state is stored synchronously, so it can be read at once. The suspending
                // update runs later in the view model's scope and is cancelled with it.
                viewModel.playerState = state
                viewModel.viewModelScope.launch { viewModel.updatePlayerState(state) }
            }
            12 -> {
                val didomiShowed = arg as Boolean
                (target as SettingsViewModel).state.setValue(SettingsState.DidomiShowed(didomiShowed))
            }
            // Stores the producer scope in the observer, replacing any earlier one. Kinds 24 to 26
            // do the same for their own observer fields.
            16 -> (target as NowAudioCardsObserver).channel = arg as ProducerScope<Any?>
            // The service's item list is replaced as a whole by the received list, not merged.
            17 -> (target as SERPlayerService).playerItems = arg as List<*>
            // This is the only kind whose call result reaches the caller. The argument is ignored.
            18 -> return (target as () -> Any?).invoke()
            19 -> (target as (List<*>) -> Any?).invoke(arg as List<*>)
            23 -> {
                val result = arg as Result<*>
                val viewModel = target as VideoPlayerViewModel
                when (result) {
                    is Result.Error -> {
                        // isVideoLoaded lets Ready be emitted once. An error before loading still
                        // starts playback, using whatever adUrl the view model already holds.
                        if (!viewModel.isVideoLoaded) {
                            viewModel.eventLiveData.setValue(
                                VideoPlayerAction.Ready(
                                    viewModel.currentVideo.url,
                                    viewModel.currentVideo.image,
                                    viewModel.adUrl,
                                    false
                                )
                            )
                            viewModel.isVideoLoaded = true
                        }
                    }
                    is Result.Success -> {
                        // The success payload must be a String. Any other type throws here, before
                        // adUrl changes.
                        val url = result.data as String
                        val pbsKey = viewModel.pbsKey
                        // Without a pbs key the ad tag is used as received; otherwise the key is appended to cust_params
                        viewModel.adUrl = url.takeIf { pbsKey.isBlank() } ?: Uri.parse(url).let { uri ->
                            val params = uri.queryParameterNames
                                .filter { it != "cust_params" }
                                .map { "${Uri.encode(it)}=${Uri.encode(uri.getQueryParameter(it))}" }
                                .toMutableList()
                            // Every parameter except cust_params is copied first, with one entry
                            // per name holding its first value. cust_params is added back last
                            // with the key appended, so "a=1&cust_params=x" with key "k" becomes
                            // "a=1&cust_params=x%26pbskey%3Dk". When cust_params is absent, the
                            // rebuilt query carries no pbskey at all.
                            val custParams = uri.getQueryParameter("cust_params")
                            // cust_params is found by its decoded value, then encoded again as a
                            // whole. That is why its own & and = come out as %26 and %3D.
                            if (custParams != null) {
                                params.add("cust_params=${Uri.encode("$custParams&pbskey=$pbsKey")}")
                            }
                            // The query is cleared and replaced with the joined parameters, which
                            // each name and value have already run through Uri.encode, so
                            // encodedQuery stores them without encoding them twice.
                            uri.buildUpon().clearQuery().encodedPath(uri.path)
                                .encodedQuery(params.joinToString("&")).build().toString()
                        }
                        // The ad tag is rewritten before this check, so a later success still
                        // updates adUrl even after the video has loaded.
                        if (!viewModel.isVideoLoaded) {
                            viewModel.eventLiveData.setValue(
                                VideoPlayerAction.Ready(
                                    viewModel.currentVideo.url,
                                    viewModel.currentVideo.image,
                                    viewModel.adUrl,
                                    false
                                )
                            )
                            viewModel.isVideoLoaded = true
                        }
                    }
                }
            }
            24 -> (target as NewsDetailAdsObserver).adStateFlow = arg as ProducerScope<Any?>
            25 -> (target as AdUnitAdsObserver).producerScope = arg as ProducerScope<Any?>
            26 -> (target as ObserveSplashAds).producerScope = arg as ProducerScope<Any?>
            28 -> {
                val cue = arg as Bundle
                val viewModel = target as HomeViewModel
                // The cue state is published before the events. Refresh is always sent, and the
                // tutorial comes first only when the bundle has entries (as for the tod bundle).
                viewModel.cueState.value = HomeState.Cue(cue)
                // The test reads the bundle's entry count. A bundle whose entries were all removed
                // counts as empty too.
                val empty = cue.isEmpty
                val events = viewModel.eventLiveData
                if (!empty) {
                    events.value = HomeAction.TutorialAction
                    events.value = HomeAction.RefreshAction
                } else {
                    events.value = HomeAction.RefreshAction
                }
            }
        }
        // Reached by every kind except 18, including kinds without a branch, so callers always get
        // Unit back from them.
        return Unit
    }
}
