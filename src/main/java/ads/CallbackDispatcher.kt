/*
 * Routes one result value to one of many view models, loaders or list items, picking the branch by
 * the integer kind fixed at construction. Because the class implements (Any) -> Unit, an instance
 * can be passed wherever a one-argument callback is expected. Each branch casts the receiver and
 * the value to the types it expects, so kind, receiver and value type must agree or a
 * ClassCastException is thrown. Most branches write a new state into an observable holder on the
 * receiver. Some first build models from the value (ad placeholders, videos, sections, playlist
 * items, section tabs), and a few start more work: a coroutine, a use case call or playback.
 */
package ads

import app.detail.audio.MultiActionCallback

import android.os.Build

import util.TextFormats

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.screens.grill.GrillFragmentState
import com.nordetor.ser.presentation.screens.grill.GrillViewModel
import com.nordetor.ser.presentation.screens.home.HomeState
import com.nordetor.ser.presentation.screens.home.HomeViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioAction
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioState
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinState
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentLoader
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionsContentItem
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistState
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAdapterModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel2
import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorEvent
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerEvent
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import com.nordetor.ser.presentation.screens.register.CompleteDataState
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

import app.countdown.CountdownViewModel

import app.screen.SERTransition
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import app.radiostation.RadioStationSelectorViewModel

import login.IsLoggedUseCase

import java.util.Calendar

/**
 * Forwards a callback result to the handler of [receiver] selected by [callbackKind].
 */
class CallbackDispatcher(
    private val receiver: Any,
    private val callbackKind: Int,
) : (Any) -> Unit {
    /**
     * Branches match by value, so their order in the when does not matter. The type of p0 depends
     * on the kind, and casts to generic lists check only the List type, not the element type.
     */
    override fun invoke(p0: Any) {
        when (callbackKind) {
            0 -> {
                val adsList = p0 as List<AdvertismentEntity>
                val vm = receiver as BulletinViewModel
                // Reassigning a mutable copy makes the later MutableList cast hold, and the
                // inserts do not touch the list the receiver held before.
                vm.bulletinList = vm.bulletinList.toMutableList()
                // Ads are inserted in list order, and each insert shifts later entries and grows
                // the size. For example, with 5 bulletins and ads at positions 2 then 6, the first
                // goes in (size becomes 6) and the second is dropped because 6 < 6 is false. A
                // position equal to the size is never appended.
                adsList.forEach { ad ->
                    if (ad.position < vm.bulletinList.size) (vm.bulletinList as MutableList<BulletinEntity>).add(
                        ad.position,
                        BulletinEntity(
                            "", "", "", "", -1L, "", "", "", "advertisment",
                            isPlaying = false,
                            isLoading = false,
                            adUnit = ad.android,
                            adType = ad.type,
                            size = ad.size,
                            pbskey = vm.currentStation?.normalizedName.orEmpty()
                        )
                    )
                }
                // With no ads an empty entity is published; else the first is published with the list and gets the same
                // pbskey as the inserted placeholders.
                val firstAd = adsList.firstOrNull() ?: AdvertismentEntity()
                firstAd.pbskey = vm.currentStation?.normalizedName.orEmpty()
                // The published list includes the inserted "advertisment" placeholders, which
                // carry the ad unit, type and size.
                vm.bulletinesState.value = BulletinState.Bulletines(vm.bulletinList, firstAd)
            }
            1 -> {
                val vm = receiver as MelvaTraViewModel
                // Republishes the state the view model computes now; the callback value is
                // ignored.
                vm.melvaTraLiveData.value = vm.getMelvaTraState()
            }
            // The error is wrapped in a Failure transition on the event holder.
            12 -> (receiver as MyPlaylistViewModel2).eventLiveData.value = SERTransition.Failure(p0 as ErrorEntity)
            18 -> {
                val dismiss = p0 as Boolean
                val vm = receiver as RadioStationSelectorViewModel
                if (dismiss) vm.eventLiveData.value = RadioStationSelectorEvent.DismissEvent
                else {
                    // The flag is stored before RefreshEvent is emitted. Inside the block, apply()
                    // resolves to the editor's own member apply, not the scope function.
                    vm.setShowRationaleLocationScreen.repository.preferences.edit().apply {
                        putBoolean("show_rationale_location", false)
                        apply()
                    }
                    vm.eventLiveData.value = RadioStationSelectorEvent.RefreshEvent
                }
            }
            20 -> {
                val vm = receiver as FakeSplashViewModel
                // The log is written synchronously, before the coroutine below is launched.
                FakeSplashViewModel.log("successDelay1")
                // Both the failure path and the first success step log under the same step name.
                val maxWaitDelay: (ErrorEntity) -> Unit = { FakeSplashViewModel.log("successDelay1") }
                // Launching in viewModelScope ties the work to the view model's lifetime. The
                // failure handler is passed first, the success handler second, and then true.
                vm.viewModelScope.launch { vm.observeDidomiConfig.handleResponse(maxWaitDelay, { FakeSplashViewModel.log("successDelay2") }, true) }
            }
            21 -> {
                val p1 = p0 as PreferencePrivacyViewEntity
                val vm = receiver as RegisterViewModel
                // The button is enabled and the validation object is published before the privacy
                // lists are copied onto that same object.
                vm.validation.enableButton = true
                vm.validationData.value = vm.validation
                vm.validation.listOp = p1.listOpposition
                vm.validation.listConst = p1.listConsent
            }
            // Republishes the register state the view model already holds.
            22 -> (receiver as RegisterViewModel).let { it.registerData.value = it.register }
            // A failed registration is published as Register(false) with the error attached.
            23 -> (receiver as RegisterViewModel).registerData.value = CompleteDataState.Register(false, error = p0 as ErrorEntity)
            // Ad handling is left entirely to the view model.
            2 -> (receiver as MelvaTraViewModel).onAdsReceived(p0 as List<AdvertismentEntity>)
            26 -> {
                val vm = receiver as HomeViewModel
                vm.emptyFavouriteStations.value = HomeState.EmptyFavouriteStations
            }
            3 -> {
                val vm = receiver as ProgramDetailViewModel
                // Kinds 3 and 4 do the same thing: republish the current detail state and ignore
                // the value.
                vm.detailLiveData.value = vm.currentState()
            }
            4 -> {
                val vm = receiver as ProgramDetailViewModel
                vm.detailLiveData.value = vm.currentState()
            }
            // The ad list is passed on unchanged.
            5 -> (receiver as ProgramDetailViewModel).successAds(p0 as List<AdvertismentEntity>)
            6 -> {
                val vm = receiver as SectionDetailViewModel
                // Republishes the current program detail and ignores the value.
                vm.programDetailLiveData.value = vm.getProgramDetail()
            }
            7 -> {
                // Whether the content is audio or video is decided by its elements when there are
                // any, and by the program's type string when there are none.
                val contentList = p0 as MutableList<DetailDomainEntity>
                val vm = receiver as SectionDetailViewModel
                //Section Tab contents
                vm.getProgramUpdate().listOfComponents.forEach {
                    // Only tab components change; any other component in the list is left as it
                    // is.
                    when {
                        it is DetailDomainEntity.TabsDomainEntity && contentList.isNotEmpty() -> {
                            // Only the first element is checked, and the whole list is then
                            // treated as holding that same type.
                            when (contentList[0]) {
                                is DetailDomainEntity.AudioDomainEntity -> {
                                    it.listAudios =
                                        (contentList as MutableList<DetailDomainEntity.AudioDomainEntity>)
                                    vm.getProgramUpdate().listOfAudios = it.listAudios
                                    it.textDateAudio = vm.getProgramUpdate().textDate
                                    // The player queue is cleared before the new audios are added,
                                    // so it holds only this tab's audios; null entries are
                                    // skipped.
                                    vm.playlistManager.cancelAll()
                                    (contentList as MutableList<DetailDomainEntity.AudioDomainEntity?>).forEach { entity ->
                                        entity?.let { entity1 -> vm.addAudioToPlayer(entity1) }
                                    }
                                }
                                is DetailDomainEntity.VideoDomainEntity -> {
                                    // The video path updates the lists and the date text only; the
                                    // player is not touched.
                                    it.listVideos =
                                        (contentList as MutableList<DetailDomainEntity.VideoDomainEntity>)
                                    vm.getProgramUpdate().listOfVideos = it.listVideos
                                    it.textDateVideo = vm.getProgramUpdate().textDate
                                }
                                else -> {}
                            }
                        }
                        it is DetailDomainEntity.TabsDomainEntity && contentList.isEmpty() -> {
                            // For an empty result, the program type string picks which tab list to
                            // clear. Any type other than "audios" or "videos" leaves the tabs
                            // unchanged.
                            when (vm.getProgramUpdate().type) {
                                "audios" -> {
                                    // The player queue is cleared as well, so no audios from an
                                    // earlier load stay queued.
                                    vm.playlistManager.cancelAll()
                                    it.listAudios = emptyList()
                                    vm.getProgramUpdate().listOfAudios = it.listAudios
                                    it.textDateAudio = vm.getProgramUpdate().textDate
                                }
                                "videos" -> {
                                    it.listVideos = emptyList()
                                    vm.getProgramUpdate().listOfVideos = it.listVideos
                                    it.textDateVideo = vm.getProgramUpdate().textDate
                                }
                                else -> {}
                            }
                        }
                    }
                }
                // Publishing happens once, after every tab has been updated, so observers see the
                // final state.
                vm.programUpdateLiveData.value = vm.getProgramUpdate()
            }
            // The empty state is emitted by the loader's own static helper.
            8 -> MyContentLoader.emitEmptyState(receiver as MyContentLoader)
            9 -> {
                val myVideos = p0 as List<VideoEntity>
                val vm = receiver as MyContentLoader
                // The previous video list is replaced, not merged, with one model per entity, in
                // the same order.
                vm.video = myVideos.mapTo(ArrayList()) {
                    VideoModel(
                        id = it.videoId,
                        urlImage = it.image,
                        title = it.name,
                        author = it.programName,
                        urlViewVideo = it.url,
                        programNormalized = it.tagProgramName,
                        sectionNormalized = it.tagSectionName,
                        radioStationNormalized = it.tagRadioStationName
                    )
                }
                // Runs after vm.video is replaced, so the published content includes the new
                // videos.
                vm.publishContent()
            }
            10 -> {
                val favouriteItems = p0 as List<FavouriteSectionEntity>
                val vm = receiver as SectionsContentItem
                // The fifth constructor argument is always an empty string here.
                val items = favouriteItems.map {
                    SectionModel(
                        it.programImage,
                        it.podcastImage,
                        it.programName,
                        it.id,
                        "",
                        it.normalizedName,
                        it.programId,
                        it.programPresenter
                    )
                }
                // The items are stored on the item before either callback runs.
                vm.items = ArrayList<Any?>(items)
                when {
                    // An empty result goes to repository; a non-empty one goes to onLoaded
                    // together with the items.
                    items.isEmpty() -> vm.repository.invoke(
                        SectionListState.DataLoaded(
                            sectionList = emptyList(),
                        )
                    )
                    else -> vm.onLoaded.invoke(
                        SectionListState.DataLoaded(
                            sectionList = items,
                        ),
                        items
                    )
                }
            }
            11 -> {
                val audios = p0 as List<AudioEntity>
                val vm = receiver as MyPlaylistViewModel
                // Each model starts with all four flags false, two empty strings and 0L.
                val downloadedList = audios.map { MyPlaylistAudioModel(it, false, false, false, false, "", "", 0L) }
                vm.downloadedItems = ArrayList(downloadedList)
                // A null streaming list counts as empty, so every item then stays marked as not
                // downloaded.
                val streamingList = (vm.streamingItems as List<MyPlaylistAudioModel>?).orEmpty()
                // Login state is read once, and both result paths carry it.
                val loggedState = vm.getKoin().get<IsLoggedUseCase>().repository.isLogged()
                for (d in downloadedList) {
                    // An item is marked downloaded when a streaming item has the same audioId.
                    // Each item scans the whole streaming list, so n items against m streaming
                    // items take up to n×m comparisons.
                    d.isDownloaded = streamingList.find { i -> d.audio.audioId == i.audio.audioId } != null
                }

                when {
                    // An empty list goes to the repository callback, while a non-empty one goes to
                    // onSelected.
                    downloadedList.isEmpty() -> (vm.repository as Any as (Any?) -> Any?).invoke(
                        MyPlaylistState.DataLoaded(
                            audioItems = MyPlaylistAdapterModel.AudioItemModel(emptyList()),
                            logged = loggedState
                        )
                    )
                    else -> (vm.onSelected as Any as (Any?) -> Any?).invoke(
                        MyPlaylistState.DataLoaded(
                            audioItems = MyPlaylistAdapterModel.AudioItemModel(downloadedList),
                            logged = loggedState
                        )
                    )
                }
            }
            13 -> {
                val vm = receiver as SettingsViewModel
                vm
            }
            // Login errors are handled by the view model itself.
            14 -> (receiver as LoginViewModel2).handleLoginError(p0 as ErrorEntity)
            15 -> {
                val vm = receiver as SerNewsViewModel
                // The news view model receives the error through its failure handler.
                vm.failure(p0 as ErrorEntity)
            }
            16 -> {
                val vm = receiver as NewsDetailViewModel
                vm
            }
            17 -> {
                val show = p0 as Boolean
                val vm = receiver as FakeSplashViewModel
                if (!show) {
                    // With no splash ad to show, the splash finishes; nothing happens when show
                    // is true.
                    vm.finishSplash()
                }
            }
            19 -> {
                val vm = receiver as PlayerViewModel
                // The callback value is ignored; any result closes the minimized player.
                vm.eventLiveData.value = MinimizedPlayerEvent.Close
            }
            24 -> {
                val p = p0 as RadioStationEntity
                val vm = receiver as GrillViewModel
                // The station from the result is wrapped as the favourite program state.
                vm.favourite.value = GrillFragmentState.FavouriteProgram(p)
            }
            25 -> {
                val p = p0 as RadioStationEntity
                val vm = receiver as CountdownViewModel
                // Only the seconds field is cleared, so milliseconds keep their value; for
                // example, 10:42:37.512 becomes 10:42:00.512 before formatting.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.SECOND, 0)
                val timeText = TextFormats.formatUtcTimestamp(calendar.time)
                // The first callback does nothing, and the result is handled by
                // MultiActionCallback kind 9, which is given the view model and the station.
                vm.getLiveData.execute(p.id, timeText, { }, MultiActionCallback(9, vm, p))
            }
            27 -> {
                val vm = receiver as CalreRioViewModel
                // The value is ignored, and the empty-timers state is published.
                vm.directsLiveData.value = CalreRioState.EmptyTimers
            }
            28 -> {
                val userStationMountId = p0 as LiveSignalMountsEntity
                val vm = receiver as CalreRioViewModel
                // Playback starts only when live programs are already loaded; the player looks up
                // the mounts of each programme itself, so the mount result only triggers it.
                if (vm.lives.isNotEmpty()) {
                    vm.playStreamingUseCase.playStationList(vm.lives, vm.directStationName)
                }
            }
            else -> {
                // Every kind outside 0 to 28 ends up here and must carry a MiviRiaEntity.
                val p = p0 as MiviRiaEntity
                val vm = receiver as CalreRioViewModel
                // Uses postValue rather than a .value assignment, so the update is queued and not
                // applied at once.
                vm.eventLiveData.postValue(CalreRioAction.OpenExternalPodcast(p.webUrl))
            }
        }
    }
}
