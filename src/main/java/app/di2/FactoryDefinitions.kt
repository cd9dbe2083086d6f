/*
 * Supplies object instances to a Koin container: one FactoryDefinitions is created per registered
 * type, and Koin calls invoke with the requesting Scope and any runtime ParametersHolder whenever
 * it needs that type. invoke picks a branch by the stored typeId, pulls each dependency out of the
 * scope by the declared variable type, then passes them to the constructor, so every dependency
 * must resolve in that scope before the object exists. Runtime arguments come only from params,
 * read by position through destructuring, and must match what the caller passed.
 */
package app.di2

import ads2.AdsConfigMapper
import ads2.AdsRepository
import analytics2.AnalyticsManager
import app.ads3.ObserveSerNewsSectionAds
import app.ads3.VideoAdObserver
import audiocard.PlayerViewModel
import app.cover2.ProgramsByStationUseCase
import app.cover2.AllProgramsUseCase
import app.data.detail.ProgramDetailRepository
import app.download3.CancelDownload
import app.download3.CheckConfirmDownloadConfig
import app.download3.DownloadServiceProvider
import app.favourites.AddFavouritePodcast
import app.favourites.RemoveFavouriteAudio
import app.favourites.ObserveFavouritesSections
import app.followed.FollowedPodcasts
import app.live.GetLiveData
import app.live.LiveViewModel
import app.news2.NewsCoverUseCase
import app.onboarding.OnboardingRegisterViewModel
import app.player2.PlayerHolder
import app.player2.QueueLoader
import app.player2.StreamingEvents
import app.player3.PlayerProvider
import app.prefs.PreferencesStore
import app.pushnotifications.GetPushNotifications
import app.pushnotifications.ProgramSubscriptionRepositoryHolder
import app.radio2.ObserveFavouriteRadioStation
import app.register2.AttachRsRepository
import app.repository.ContentDataSource
import app.sectiondetail.ProgramDetailLoader
import app.text.font.ContextHolder
import app.timer.NowAudioCardsObserver
import app.timer2.TimerUpdateRepository
import app.unregister.CheckUserRepository
import app.unregister.CheckUserSubscriberUseCase
import app.viewmodel.ContentRepositoryHolder
import com.nordetor.ser.presentation.screens.home.serpod.ProgramViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListViewModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeViewModel
import favourites.FavouritesRepository
import login.AttachRSUseCase
import news.NewsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import permissions.PermissionsViewModel
import privacy.HomeDataDefinition
import settings.player.StreamingPreferences

/**
 * Builds one object per call for the definition that typeId selects, so a typeId must stay paired
 * with the type it was registered under. Ids 7 and 12 are gone with their classes.
 */
class FactoryDefinitions(@JvmField val typeId: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * The when has no check against unknown ids: any typeId without a branch, such as 7, 12, 29 or
     * -1, falls into else and yields a ProgramListViewModel rather than an error.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (typeId) {
        0 -> {
            // The explicit type on the local is what tells the reified scope.get which definition
            // to resolve, so changing it changes the lookup, not just a cast.
            val repo: TimerUpdateRepository = scope.get()
            NowAudioCardsObserver(repo)
        }

        1 -> {
            val repo: ProgramDetailRepository = scope.get()
            ProgramDetailLoader(repo)
        }

        2 -> {
            val repo: CheckUserRepository = scope.get()
            CheckUserSubscriberUseCase(repo)
        }

        3 -> {
            val repo: ContentDataSource =  scope.get()
            GetLiveData(repo)
        }

        4 -> {
            val loaded: QueueLoader = scope.get()
            PlayerViewModel(loaded)
        }

        5 -> {
            val contentRepository: ContentDataSource = scope.get()
            LiveViewModel()
        }

        6 -> {
            val repository: NewsRepository = scope.get()
            NewsCoverUseCase(repository)

        }

        8 -> {
            // Both lookups finish before the constructor runs, so a missing AdsConfigMapper
            // definition stops construction even when AdsRepository resolved.
            val repo: AdsRepository = scope.get()
            val mapper: AdsConfigMapper = scope.get()
            ObserveSerNewsSectionAds(repo, mapper)
        }

        9 -> {
            val player: PlayerProvider = scope.get()
            StreamingEvents()
        }

        10 -> {
            val contextHolder: ContextHolder = scope.get()
            PermissionsViewModel(contextHolder)
        }

        11 -> {
            val preferencesStore: PreferencesStore = scope.get()
            ContentRepositoryHolder(preferencesStore)
        }

        13 -> {
            val favouritesRepository: FavouritesRepository = scope.get()
            RemoveFavouriteAudio(favouritesRepository)
        }

        14 -> {
            val favouritesRepository: FavouritesRepository = scope.get()
            AddFavouritePodcast(favouritesRepository)

        }

        15 -> {
            val favouritesRepository: FavouritesRepository = scope.get()
            ObserveFavouritesSections(favouritesRepository)
        }

        16 -> {
            FollowedPodcasts()
        }

        17 -> {
            val player: PlayerProvider = scope.get()
            PlayerHolder(player)
        }

        18 -> {
            val repo: AttachRsRepository = scope.get()
            AttachRSUseCase(repo)
        }

        // This id and ids 20 through 23 call no-argument constructors and read neither scope nor
        // params, so they do not depend on any other definition being present.
        19 -> {
            ProgramSubscriptionRepositoryHolder()
        }

        20 -> {
            GetPushNotifications()

        }

        21 -> {
            CancelDownload()

        }

        22 -> {
            CheckConfirmDownloadConfig()

        }

        23 -> {
            DownloadServiceProvider()
        }

        24 -> {
            val analyticsManager: AnalyticsManager = scope.get()
            val streamingPreferences: StreamingPreferences = scope.get()
            OnboardingRegisterViewModel(analyticsManager, streamingPreferences)
        }

        25 -> {
            val analyticsManager: AnalyticsManager = scope.get()
            // apply runs on the new HomeDataDefinition but sets section on the AnalyticsManager
            // resolved above, not on the returned object; if the scope hands out a shared
            // AnalyticsManager, every other holder of it sees section as "Onboarding" from here
            // on.
            HomeDataDefinition(analyticsManager).apply {
                analyticsManager.section = "Onboarding"
            }
        }

        26 -> {
            // Destructuring calls component1 on params, so the caller must pass a ProgramViewEntry
            // as the first parameter when requesting this type; the lookup fails if it is absent
            // or of another type.
            val (entry: ProgramViewEntry) = params
            // The entry is bound before any scope lookup, so a missing parameter fails first,
            // before the use cases are resolved.
            val useCase: AllProgramsUseCase = scope.get()
            val cardUseCase: ProgramsByStationUseCase = scope.get()
            val analyticsManager: AnalyticsManager = scope.get()
            SerPodProgramListViewModel(entry, useCase, cardUseCase, analyticsManager)

        }

        27 -> {
            val analyticsManager: AnalyticsManager = scope.get()
            val videoAdObserver: VideoAdObserver = scope.get()
            val observeFavouriteRadioStation: ObserveFavouriteRadioStation = scope.get()
            YoutubeViewModel(analyticsManager, videoAdObserver, observeFavouriteRadioStation)

        }

        28 -> {
            // Same rule as id 26, with a SerNewsDetailViewEntry as the first parameter; the
            // explicit type argument on scope.get resolves the same way as the typed locals
            // elsewhere.
            val (entry: SerNewsDetailViewEntry) = params
            val analyticsManager = scope.get<AnalyticsManager>()
            NewsDetailViewModel(entry, analyticsManager)

        }

        else -> {
            // Reached for every id without its own branch; for example typeId 7 builds a
            // ProgramListViewModel from one scope lookup.
            val analyticsManager: AnalyticsManager = scope.get()
            ProgramListViewModel(analyticsManager)

        }

    }

}
