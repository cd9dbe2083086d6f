/*
 * Routes one argument to one of many unrelated handlers, chosen by a fixed integer given at
 * construction. Each branch casts the argument and the target to the types it expects, then writes
 * a field, updates a LiveData, starts a download, sets up Koin, reorders a player queue or
 * navigates. Several branches only store a Job or a ProducerScope on the target, so that object
 * can use it later. The target is shared by every call on the same instance. No state is kept
 * between calls, and every branch returns Unit.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.ads3.ObserveCalreRioAds
import app.ads3.MelvaTraAdsObserver
import com.nordetor.ser.common.entities.AdvertismentEntity
import app.di2.AppModule
import app.di2.UseCaseModule
import app.appmodules.AppModuleTelco
import base.ui.BaseFragment
import base.ui.UiTransition
import app.config.ConfigHolder
import app.extras.ExtraModule
import app.radio2.ObserveFavouriteRadioStation
import app.injection.DiModule
import app.player2.MetadataObserver
import navigation.NavigationHelper
import live.progress.ProgressLive
import app.result.Result
import app.signin.SignInResult
import app.auto.RadioStationManager
import com.nordetor.ser.SERApplication
import com.nordetor.ser.common.entities.notifications.ProgramNotificationEntity
import com.nordetor.ser.common.entities.notifications.StationNotificationEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningState
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningViewModel
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeState
import com.nordetor.ser.presentation.screens.home.HomeViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioFragment
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsState
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchViewModel
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerState
import com.nordetor.ser.presentation.screens.player.PlayerState
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serplayer.service.SERPlayerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.time.measureDuration
import org.koin.dsl.bind
import org.koin.dsl.module
import ui.binding.MelvaTraBinding
import app.callbacks2.CallbackDispatcher
import app.followed.FollowedPrograms
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import org.koin.core.context.GlobalContext
import java.io.Serializable
import java.util.ArrayList

/**
 * Single-argument callback whose behaviour is selected by [caseIndex]; [target] is the object the
 * selected handler works on.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class SwitchCallback(val target: Any, val caseIndex: Int) : ((Any?) -> Any?) {
    /**
     * Each branch first casts p1 and target with `as`, so an argument or target of the wrong class
     * fails with ClassCastException before any effect. Generic casts such as List<String> check
     * only the outer type, so a wrong element type surfaces later, when an element is read. Any
     * caseIndex without its own branch, including 10 and 22, reaches the else branch.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        1 -> {
            p1 as DetailDomainEntity.AudioDomainEntity
            target as MelvaTraFragment
            // The audio entity is passed through AudioDomainEntity.build before the cancel call,
            // so the download use case receives the built form rather than the raw argument.
            target.viewModel.cancelDownload.cancel(DetailDomainEntity.AudioDomainEntity.build(p1))
            Unit
        }
        2 -> {
            p1 as DetailDomainEntity.AudioDomainEntity
            target as ProgramDetailFragment
            // This mirrors case 1, except the built entity starts a download through the program
            // detail's view model.
            target.viewModel.startDownloadService.startDownload(DetailDomainEntity.AudioDomainEntity.build(p1))
            Unit
        }
        3 -> {
            p1 as List<*>
            target as ProgramDetailViewModel
            // Only the first element is read, and it is read twice. An empty list throws
            // IndexOutOfBoundsException before either field is set, and any further elements are
            // ignored.
            target.miviRiaId = (p1[0] as MiviRiaParametersEntity).id
            target.m2Account = (p1[0] as MiviRiaParametersEntity).m2Account.name
            Unit
        }
        4 -> {
            p1 as DetailDomainEntity.LastProgramDomainEntity
            target as SectionDetailFragment
            // The built last-program entity goes to the view model's castManager, through its
            // startDownload method.
            target.viewModel.castManager.startDownload(DetailDomainEntity.LastProgramDomainEntity.build(p1))
            Unit
        }
        5 -> {
            p1 as Result<*>
            target as MyAlertsViewModel
            // Both outcomes rebuild the alert items. An error leaves programNotifications null, so
            // the rebuild runs with no program notifications at all, not with stale ones.
            when(p1){
                is Result.Error -> {
                    target.programNotifications = null
                    target.buildAlertItems()
                }
                is Result.Success<*> -> {
                    // The success payload is cast unchecked to a list of
                    // ProgramNotificationEntity. A payload of another list type is not caught
                    // here.
                    target.programNotifications = p1.value as List<ProgramNotificationEntity>
                    target.buildAlertItems()
                }
            }
            Unit
        }
        6 -> {
            p1 as Job
            target as MetadataObserver
            // The job is only stored on the observer. Starting or cancelling it is left to the
            // observer.
            target.job = p1
            Unit
        }
        7 -> {
            p1 as AudioModel
            target as PodcastListFragment
            // The audio is taken out of the model and handed to the view model's session to start
            // its download.
            target.viewModel.session.startDownload(p1.audio)
            Unit
        }
        8 -> {
            p1 as OriginalPodcastListState.DataLoaded
            target as OriginalPodcastListViewModel
            // This assigns through `.value`, so it must run on the main thread for LiveData.
            // Observers then get the loaded state as given.
            target.dataLoaded.value = p1
            Unit
        }
        9 -> {
            // The ids of the followed programmes: their programmes are loaded and shown as the
            // list; a failed load goes to the list's failure handler (an empty list when nothing
            // was shown yet).
            p1 as List<String>
            target as ProgramListViewModel
            // The data source is read into a local before the asynchronous load, so both callbacks
            // use the same loader even if the field changes later.
            val programsLoader = target.listDataSource
            GlobalContext.get().get<FollowedPrograms>().loadPrograms(
                p1,
                { error -> CallbackDispatcher(programsLoader, 7).invoke(error) },
                { programs ->
                    val models = programs.map {
                        // Each loaded programme is copied field by field into a ProgramModel,
                        // keeping the order in which the loader returned them.
                        ProgramModel(it.programId, it.programImage, it.podcastImage, it.programName, it.programPresenter, it.normalizedName)
                    }
                    // onLoaded receives the models twice: wrapped in a DataLoaded state and as the
                    // plain list.
                    programsLoader.onLoaded.invoke(ProgramListState.DataLoaded(models), models)
                }
            )
            Unit
        }
        11 -> {
            p1 as ProducerScope<Result<RadioStationEntity>>
            target as ObserveFavouriteRadioStation
            // The producer scope is stored so the observer can later send favourite-station
            // results into the flow that created it.
            target.stationChannel = p1
            Unit
        }
        12 -> {
            p1 as VideoListState.DataLoaded
            target as VideoListViewModel
            // This is the same pattern as case 8, for the video list.
            target.dataLoaded.value = p1
            Unit
        }
        13 -> {
            p1 as Long
            target as MyPlaylistViewModel2
            // Only the first audio marked isPlaying gets the time. If audios is null or nothing is
            // playing, the value is dropped.
            val audio = target.audios?.firstOrNull { it.isPlaying}
            audio?.let { audioModel ->
                synchronized(audioModel) {
                    when (audioModel.audioSdkTimeLive) {
                        null -> {
                            audioModel.audioSdkTimeLive = MutableLiveData()
                        }
                    }
                }
                // postValue may be called from a background thread, and the value reaches
                // observers later on the main thread.
                audioModel.audioSdkTimeLive?.postValue(p1)
            }
            Unit
        }
        14 -> {
            p1 as Boolean
            target as SettingsViewModel
            // The raw boolean is wrapped in an OnlyWifi state, so observers of onlyWifiState get a
            // state object, not a flag.
            target.onlyWifiState.value = SettingsState.OnlyWifi(p1)
            Unit
        }
        15 -> {
            p1 as RadioStationEntity
            target as RadioStationManager
            // Both updates use postValue, so this branch may run off the main thread. The fixed
            // status text follows the station.
            target.selectedStation.postValue(p1)
            target.status.postValue("Current Stations")
            Unit
        }
        16 -> {
            p1 as UiTransition
            target as BaseFragment<*, UiTransition>
            // The transition is forwarded unchanged to the fragment's own event handling.
            target.handleEvent(p1)
            Unit
        }
        17 -> {
            p1 as Result<List<StationNotificationEntity>>
            target as RadioStationSearchViewModel
            // An error replaces the list with a new empty one. Success clears the existing list
            // and fills it with the loaded ids.
            when (p1) {
                is Result.Error -> target.stationNames = ArrayList()
                is Result.Success<List<StationNotificationEntity>> -> {
                    // The existing list is cleared and refilled in place rather than replaced, so
                    // holders of the same list reference see the new ids.
                    target.stationNames.clear()
                    p1.value.forEach { target.stationNames.add(it.notification.id) }
                }
            }
            Unit
        }
        18 -> {
            p1 as KoinApplication
            target as SERApplication
            // The application is registered twice: once bound to Context, and once under its own
            // type. These definitions are loaded before the main modules, so later definitions can
            // resolve either one.
            val koin = p1.koin
            val logger = koin.logger
            if (logger.isAt(Level.INFO)) {
                logger.info("[init] declare Android Context")
            }
            koin.loadModules(listOf(module {
                single { target as Context } bind Context::class
            }))
            koin.loadModules(listOf(module {
                single { target }
            }))
            // The empty `module { }` adds no definitions. The listed modules are loaded together
            // in one loadModules call.
            val modules = listOf(
                AppModule.module,
                UseCaseModule.module,
                AppModuleTelco.module,
                module { },
                ConfigHolder.config,
                ExtraModule.module,
                DiModule.module,
            )

            // Timing is measured only when INFO logging is on. Otherwise the same load runs
            // untimed, so both paths register identical definitions.
            if (logger.isAt(Level.INFO)) {
                val duration = measureDuration {
                    koin.loadModules(modules)
                }
                // Number of definitions registered in the instance registry
                val count = koin.instanceRegistry.instances.size
                logger.info("loaded $count definitions - $duration ms")
            } else koin.loadModules(modules)

            // The eager instances are created only after every module has been loaded.
            if (logger.isAt(Level.INFO)) {
                val duration = measureDuration {
                    koin.createEagerInstances()
                }
                logger.info("create context - $duration ms")
            } else koin.createEagerInstances()

            Unit
        }
        19 -> {
            p1 as List<RadioStationEntity>
            target as SERPlayerService
            // Each station becomes a streaming item with empty album, cover and signals. Its
            // extras start with "stationName", then target.extras is copied over it, so a
            // "stationName" key in target.extras wins.
            target.queue = p1.map {
                SERPlayerItemEntity.Streaming(
                    id = it.id,
                    title = it.name,
                    artist = it.frequency,
                    album = "",
                    coverUrl = "",
                    signals = emptyList(),
                    extras = hashMapOf(
                        "stationName" to it.name
                    ).apply { putAll(target.extras) },
                    radioStationName = it.name,
                    radioStationNormalized = it.normalizedName
                )
            }.let { list ->
                // The currently playing station goes first in the queue
                val currentPlayingIndex = list.indexOfFirst { it.itemId == target.currentItemId }
                // For example, stations [a, b, c] with c currently playing become [c, a, b], while
                // the others keep their order. If no item matches currentItemId, the mapped order
                // is kept.
                if (currentPlayingIndex != -1) {
                    list.toMutableList().apply {
                        add(0, removeAt(currentPlayingIndex))
                    }.toList()
                } else {
                    list
                }
            }
            Unit
        }
        20 -> {
            p1 as List<RadioStationEntity>
            target as ((List<RadioStationEntity>) -> Unit)
            // The station list is forwarded unchanged to the function given as target.
            target.invoke(p1)
            Unit
        }
        21 -> {
            p1 as Long
            target as PlayerViewModel
            // When the player is minimized the progress is discarded, not stored, so nothing is
            // replayed on expanding.
            if (!target.isMinimized) target.progressLive.value = MinimizedPlayerState.Progress(p1)
            Unit
        }
        23 -> {
            p1 as ProgressLive
            target as PlayerViewModel2
            // actualProgress works out to progress minus start. For example, start 100, end 400
            // and progress 250 give duration 300, beforeTime -100 and actualProgress 150.
            val duration = p1.end - p1.start
            val beforeTime = duration - p1.end
            val actualProgress = p1.progress + beforeTime
            target.progressLive.value = PlayerState.ProgressLive(duration, actualProgress, p1.start, p1.end)
            Unit
        }
        24 -> {
            p1 as Long
            target as SizeWarningViewModel
            // The size text is delivered through a callback. dataLoaded is updated only when the
            // repository invokes it, not during this call.
            target.downloadRepository.getSizeWithUnits(p1) { target.dataLoaded.value = SizeWarningState.DataLoaded(it) }
            Unit
        }
        25 -> {
            p1 as SignInResult?
            target as RegisterFragment
            // A null sign-in result does nothing, and the fragment is not told about it.
            p1?.let { signInResult ->
                target.handleSocialLoginResult(signInResult, "YOUR_APP_ID")
            }
            Unit
        }
        26 -> {
            p1 as ProducerScope<Result<List<AdvertismentEntity>>>
            target as MelvaTraAdsObserver
            // As in case 11, the scope is only stored, and the observer later sends ad results
            // through it.
            target.adsFlow = p1
            Unit
        }
        27 -> {
            p1 as ProducerScope<Result<List<AdvertismentEntity>>>
            target as ObserveCalreRioAds
            // The scope is stored under resultChannel, matching the field name of this ads
            // observer.
            target.resultChannel = p1
            Unit
        }
        28 -> {
            p1 as Bundle
            target as HomeViewModel
            // The bundle is stored as the Tod state before any event is raised, so observers of
            // todState already see it when the actions fire.
            target.todState.value = HomeState.Tod(p1)
            // A non-empty bundle with skipNextTransition false sends TutorialAction and then
            // RefreshAction, so refresh is the value left on eventLiveData. Every other case sends
            // only RefreshAction and resets the skip flag to false, including an empty bundle with
            // the flag unset.
            if (p1.isEmpty.not() && !target.skipNextTransition) {
                target.eventLiveData.value = HomeAction.TutorialAction
                target.eventLiveData.value = HomeAction.RefreshAction
            } else {
                target.eventLiveData.value = HomeAction.RefreshAction
                target.skipNextTransition = false
            }
            Unit
        }
        else -> {
            // Reaching this branch with anything other than a RadioStationEntity throws
            // ClassCastException.
            val radioStationEntity = p1 as RadioStationEntity
            target as CalreRioFragment
            // The button event is logged before navigation, so it is recorded even if building the
            // bundle later throws.
            target.viewModel.trackButtonEvent("Navegar a Actualidad", "Navegar a Actualidad")
            val navController = NavigationHelper.navController(target)
            val newsId = SerNewsDetailViewEntry.NewsId(stationTab = radioStationEntity)
            // Argument bundle for the news detail destination
            val bundle = Bundle()
            // The entry class is checked at runtime. Parcelable is preferred, Serializable is the
            // fallback, and a class with neither throws before any navigation happens.
            if (Parcelable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                bundle.putParcelable("entryArg", newsId as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                    throw UnsupportedOperationException(
                        SerNewsDetailViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("entryArg", newsId as Serializable)
            }
            // This navigates to a fixed destination id, passing the entry under the "entryArg"
            // key.
            navController.navigate(2131361882, bundle)
            Unit
        }
    }
}
