/*
 * Builds the app's injected objects for Koin: each ModuleDefinition instance serves as one
 * definition function, and each call looks up the chosen class's dependencies in the given scope
 * and returns the new object typed only as Any. Most lookups are bare scope.get() calls, whose
 * type Kotlin infers from the constructor parameter they fill. Values that only the caller knows
 * come from the ParametersHolder and are read by position, so callers must pass them in the order
 * each branch reads them.
 */
package app.di2

import androidx.lifecycle.MutableLiveData
import login.IsLoggedUseCase
import app.repository.ContentRepository
import app.repository.UserIdRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.ads3.BulletinAdsObserver
import app.ads3.CategoryAdsObserver
import app.ads3.ObserveSerPodListAds
import app.audiocard.GetAudioCardByMiviRia
import app.download3.ConfirmDownload
import app.download3.WifiSettingsHolder
import app.favourites.ObserveFavouritesAudios
import app.followed.FollowedAudios
import app.followed.FollowedRepositoryHolder
import app.grill.result.GrillUseCase
import home.HomeViewModel
import app.interest2.InterestDetailViewModel
import app.live.PodcastItemMapper
import app.live.TellsYouTabsInvokeUseCase
import app.player2.CueObserver
import app.player2.MediaPauser
import app.player2.QueueLoader
import app.player2.StateObserver
import app.player2.StreamingState
import app.podcast.GetMiviRia
import app.pushnotifications.NotificationsDependencies
import app.pushnotifications.PodcastPushSubscriber
import app.radio2.FilterAllStationList
import app.radio2.GetCurrentRadioStation
import app.radio2.RadioStationListener
import app.sectiondetail.SectionDetailUseCase
import app.unregister.UnregisterMailUseCase
import ads2.AdsConfigMapper
import analytics2.AnalyticsManager
import base.ui.BaseViewModel
import com.nordetor.ser.presentation.screens.home.HomeFragmentState
import zalvovia.ServerTimeProvider
import galrerel.GalrerelTracker
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.login.LoginStartViewModel
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerViewModel

/**
 * Koin calls invoke with the current scope and the caller's parameters, and index picks which
 * object to build. Each index from 1 to 28 but 7, 9 and 14 has its own branch (the classes of 0, 7, 9
 * and 14 are gone from the app), and any other value falls to the else branch.
 */
class ModuleDefinition(val index: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call runs a constructor again and returns a new object, so this function keeps no
     * instance between calls.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (index) {
            1 -> {
                // The repository is resolved but not passed on, so the listener is built only once
                // ContentRepository resolves in this scope, and Koin throws before that if it
                // cannot.
                scope.get<ContentRepository>()
                RadioStationListener()
            }
            2 -> FilterAllStationList()
            // A bare get() takes its type from the constructor parameter, so changing that
            // parameter's type changes what is looked up.
            3 -> IsLoggedUseCase(scope.get())
            4 -> UnregisterMailUseCase(scope.get())
            5 -> TellsYouTabsInvokeUseCase(scope.get())
            6 -> SectionDetailUseCase(scope.get())
            8 -> BulletinAdsObserver(scope.get(), scope.get())
            10 -> {
                // As with index 1, ServerTimeProvider must resolve, but StreamingState is built
                // without it.
                scope.get<ServerTimeProvider>()
                StreamingState()
            }
            11 -> MediaPauser(scope.get())
            12 -> GetAudioCardByMiviRia(scope.get())
            13 -> AdsConfigMapper()
            15 -> ObserveFavouritesAudios(scope.get())
            16 -> FollowedAudios()
            17 -> FollowedRepositoryHolder(scope.get())
            18 -> NotificationsDependencies()
            19 -> PodcastPushSubscriber()
            20 -> GrillUseCase(scope.get())
            21 -> WifiSettingsHolder()
            22 -> CueObserver(scope.get())
            23 -> ConfirmDownload()
            24 -> LoginStartViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
            25 -> {
                // The view model is held as BaseViewModel so that liveDataSources can be reached.
                val viewModel: BaseViewModel<HomeFragmentState, *> = HomeViewModel(scope.get<AnalyticsManager>())
                // Each holder starts with no value set, so its observers receive nothing until a
                // value is set or posted.
                val first = MutableLiveData<HomeFragmentState>()
                val second = MutableLiveData<HomeFragmentState>()
                val third = MutableLiveData<HomeFragmentState>()
                // Three new live data holders go into the base view model's list
                val list = viewModel.liveDataSources
                list.add(first)
                list.add(second)
                list.add(third)
                // The instance that received the three holders is the one returned.
                viewModel
            }
            // Explicit and inferred type arguments mix here, and each inferred get resolves the
            // type of the constructor parameter in its position.
            26 -> SerPodListViewModel(scope.get<GetCurrentRadioStation>(), scope.get<ObserveSerPodListAds>(), scope.get<CategoryAdsObserver>(), scope.get(), scope.get(), scope.get<InterestDetailViewModel>(), scope.get<AnalyticsManager>(), scope.get())
            // The first caller parameter becomes the first constructor argument, with its type
            // inferred from that constructor, so a call without parameters fails here.
            27 -> VideoPlayerViewModel(params.component1(), scope.get<AnalyticsManager>(), scope.get<UserIdRepository>(), scope.get<GalrerelTracker>())
            // Two strings are read by position, index 0 and then index 1, so the caller must pass
            // them in that order.
            28 -> SectionDetailViewModel(
                    params.get<String>(0),
                    params.get<String>(1),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get()
            )
            else -> {
                // Every index without its own branch, including 0, negatives and values above 28,
                // lands here and needs a PodcastList as its first caller parameter.
                val list = params.component1<PodcastListViewEntry.PodcastList>()
                PodcastListViewModel(
                        scope.get<AnalyticsManager>(),
                        scope.get<StateObserver>(),
                        scope.get<QueueLoader>(),
                        list
                )
            }
        }
    }
}
