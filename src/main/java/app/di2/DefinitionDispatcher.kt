package app.di2

import Xi.a_2
import account.LoginSessionRepository
import app.ads3.BulletinAdsObserver
import app.ads3.ProgramDetailAdsObserver
import app.ads3.SerProgramDetailAdsObserver
import app.ads3.ObserveCalreRioAds
import app.ads3.ObserveSplashAds
import ads2.AdsRepository
import adsdata.AdsConfigRepository
import aj.b_2
import analytics2.AnalyticsManager
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel2
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchViewModel
import config.ConfigViewModelDefinition
import app.cover.GetCover
import download.DownloadRepository
import app.download3.UpdateConfirmDownloadConfig
import favourites.GetFavourites
import favourites.ToggleFavourite
import favourites.FavouritesRepository
import app.followed.GetFollowedSections
import interest.GetInterests
import app.interest2.GetSectionByInterest
import interest.ObserveInterests
import app.interest2.ProgramsByCategoryUseCase
import interest.SaveInterests
import interest.UpdateInterests
import app.interest.repository.InterestRepository
import app.location.ContextPermissionHelper
import login.AttachRSUseCase
import login.LoginUseCase
import login.SendMail
import app.player2.MediaPauser
import news.NewsRepository
import news3.GetNewsIn3Minutes
import newsusecase.GetMostListenedNews
import app.player2.PlayAudio
import app.player3.PlayerProvider
import app.live.PodcastItemMapper
import podcastitems.PodcastListMapper
import app.preferences.PreferencesStore
import app.pushnotifications.ProgramPushSubscriber
import app.player2.QueueLoader
import app.radio2.GetAllRadioStations
import app.radio2.GetCurrentRadioStation
import app.radio2.GetRadioStationsByLocation
import radio.ObserveCurrentRadioStation
import app.radio2.UpdateCurrentRadioStation
import app.repository.ContentRepository
import app.repository.CoverRepository
import app.repository.NewsIn3MinutesRepository
import app.repository.UserIdRepository
import app.unregister.UserReleaseRepository
import app.player2.PodcastSeekAction
import serpod.GetProgramDetail
import serpod.GetProgramEpisodes
import app.pushnotifications.ObserveProgramNotifications
import app.sectiondetail.ProgramDetailLoader
import app.cover2.SerPodUseCase
import settings.player.StreamingPreferences
import app.unregister.UserReleaseUseCase
import login.IsLoggedUseCase
import userid.GetUserId
import app.ads3.VideoAdObserver

// Builds the factory and view model definitions selected by [type]
class DefinitionDispatcher(val type: Int) : (b_2, a_2) -> Any {
    /**
     * Every call builds a new object. Dependencies come from scope, and each cast throws
     * ClassCastException if the resolved value has another type.
     */
    override fun invoke(scope: b_2, parametersHolder: a_2): Any {
        // Types 0 to 28 are explicit. Any other value, including negatives, builds
        // ProgramDetailViewModel.
        when (type) {
            0 -> {
                // resolved although the use case does not keep it
                scope.c(null, InterestRepository::class, null) as InterestRepository
                return GetFollowedSections()
            }
            1 -> {
                // The same InterestRepository lookup also feeds cases 9 and 10.
                val interestRepository = scope.c(null, InterestRepository::class, null) as InterestRepository
                return GetSectionByInterest(interestRepository)
            }
            2 -> {
                // resolved although the use case does not keep it
                scope.c(null, NewsRepository::class, null) as NewsRepository
                return GetMostListenedNews()
            }
            3 -> {
                val contextPermissionHelper =
                    scope.c(null, ContextPermissionHelper::class, null) as ContextPermissionHelper
                val contentRepository = scope.c(null, ContentRepository::class, null) as ContentRepository
                return GetRadioStationsByLocation(contextPermissionHelper, contentRepository)
            }
            4 -> {
                val favouritesRepository = scope.c(null, FavouritesRepository::class, null) as FavouritesRepository
                return GetFavourites(favouritesRepository)
            }
            // No dependencies; each call returns a fresh PlayerProvider.
            5 -> return PlayerProvider()
            6 -> {
                val coverRepository = scope.c(null, CoverRepository::class, null) as CoverRepository
                return GetCover(coverRepository)
            }
            7 -> {
                val downloadRepository = scope.c(null, DownloadRepository::class, null) as DownloadRepository
                return UpdateConfirmDownloadConfig(downloadRepository)
            }
            8 -> {
                val preferencesStore = scope.c(null, PreferencesStore::class, null) as PreferencesStore
                return StreamingPreferences(preferencesStore)
            }
            9 -> {
                val interestRepository = scope.c(null, InterestRepository::class, null) as InterestRepository
                return ProgramsByCategoryUseCase(interestRepository)
            }
            10 -> {
                val interestRepository = scope.c(null, InterestRepository::class, null) as InterestRepository
                return GetInterests(interestRepository)
            }
            11 -> {
                val favouritesRepository = scope.c(null, FavouritesRepository::class, null) as FavouritesRepository
                return ToggleFavourite(favouritesRepository)
            }
            12 -> {
                val adsRepository = scope.c(null, AdsRepository::class, null) as AdsRepository
                val programPushSubscriber =
                    scope.c(null, ProgramPushSubscriber::class, null) as ProgramPushSubscriber
                // ProgramDetailLoader combines ads data with program push subscriptions; case 17
                // needs the same subscriber type.
                return ProgramDetailLoader(adsRepository, programPushSubscriber)
            }
            13 -> {
                val newsIn3MinutesRepository =
                    scope.c(null, NewsIn3MinutesRepository::class, null) as NewsIn3MinutesRepository
                return GetNewsIn3Minutes(newsIn3MinutesRepository)
            }
            14 -> {
                val userIdRepository = scope.c(null, UserIdRepository::class, null) as UserIdRepository
                return GetUserId(userIdRepository)
            }
            15 -> {
                val adsConfigRepository = scope.c(null, AdsConfigRepository::class, null) as AdsConfigRepository
                // Cases 15 and 16 read the same AdsConfigRepository type for different screens.
                return ObserveCalreRioAds(adsConfigRepository)
            }
            16 -> {
                val adsConfigRepository = scope.c(null, AdsConfigRepository::class, null) as AdsConfigRepository
                return ObserveSplashAds(adsConfigRepository)
            }
            17 -> {
                val programPushSubscriber =
                    scope.c(null, ProgramPushSubscriber::class, null) as ProgramPushSubscriber
                return ObserveProgramNotifications(programPushSubscriber)
            }
            // Cases 18 to 22 and 24 take nothing from scope or parameters.
            18 -> return VideoAdObserver()
            19 -> return BulletinAdsObserver()
            20 -> return ProgramDetailAdsObserver()
            21 -> return SerProgramDetailAdsObserver()
            22 -> return PodcastItemMapper()
            23 -> {
                val userReleaseRepository =
                    scope.c(null, UserReleaseRepository::class, null) as UserReleaseRepository
                // Case 27 resolves a UserReleaseUseCase, which this case builds.
                return UserReleaseUseCase(userReleaseRepository)
            }
            24 -> return PodcastListMapper()
            25 -> {
                val analyticsManager = scope.c(null, AnalyticsManager::class, null) as AnalyticsManager
                return ConfigViewModelDefinition(analyticsManager)
            }
            26 -> {
                val analyticsManager = scope.c(null, AnalyticsManager::class, null) as AnalyticsManager
                // These are use cases rather than repositories, so scope must be able to supply
                // each of them.
                val getAllRadioStations = scope.c(null, GetAllRadioStations::class, null) as GetAllRadioStations
                val getCurrentRadioStation =
                    scope.c(null, GetCurrentRadioStation::class, null) as GetCurrentRadioStation
                val updateCurrentRadioStation =
                    scope.c(null, UpdateCurrentRadioStation::class, null) as UpdateCurrentRadioStation
                val isLoggedUseCase = scope.c(null, IsLoggedUseCase::class, null) as IsLoggedUseCase
                return RadioStationSearchViewModel(
                    analyticsManager,
                    getAllRadioStations,
                    getCurrentRadioStation,
                    updateCurrentRadioStation,
                    isLoggedUseCase
                )
            }
            27 -> {
                val loginSessionRepository =
                    scope.c(null, LoginSessionRepository::class, null) as LoginSessionRepository
                // Seven lookups, all required; the first one that fails stops construction.
                val loginUseCase = scope.c(null, LoginUseCase::class, null) as LoginUseCase
                val sendMail = scope.c(null, SendMail::class, null) as SendMail
                val attachRSUseCase = scope.c(null, AttachRSUseCase::class, null) as AttachRSUseCase
                val userReleaseUseCase = scope.c(null, UserReleaseUseCase::class, null) as UserReleaseUseCase
                val isLoggedUseCase = scope.c(null, IsLoggedUseCase::class, null) as IsLoggedUseCase
                val analyticsManager = scope.c(null, AnalyticsManager::class, null) as AnalyticsManager
                return LoginViewModel2(
                    loginSessionRepository,
                    loginUseCase,
                    sendMail,
                    attachRSUseCase,
                    userReleaseUseCase,
                    isLoggedUseCase,
                    analyticsManager
                )
            }
            28 -> {
                // Resolved in constructor order, which the call below must keep.
                val getProgramEpisodes = scope.c(null, GetProgramEpisodes::class, null) as GetProgramEpisodes
                val getProgramDetail = scope.c(null, GetProgramDetail::class, null) as GetProgramDetail
                val observeCurrentRadioStation =
                    scope.c(null, ObserveCurrentRadioStation::class, null) as ObserveCurrentRadioStation
                val playAudio = scope.c(null, PlayAudio::class, null) as PlayAudio
                val mediaPauser = scope.c(null, MediaPauser::class, null) as MediaPauser
                val isLoggedUseCase = scope.c(null, IsLoggedUseCase::class, null) as IsLoggedUseCase
                val observeInterests = scope.c(null, ObserveInterests::class, null) as ObserveInterests
                val analyticsManager = scope.c(null, AnalyticsManager::class, null) as AnalyticsManager
                return BulletinViewModel(
                    getProgramEpisodes,
                    getProgramDetail,
                    observeCurrentRadioStation,
                    playAudio,
                    mediaPauser,
                    isLoggedUseCase,
                    observeInterests,
                    analyticsManager
                )
            }
            else -> {
                // Only this branch reads parametersHolder. Index 0 must hold the program id and
                // index 1 the title, both Strings, or the cast throws.
                val programId = parametersHolder.a(0) as String
                val programTitle = parametersHolder.a(1) as String
                val analyticsManager = scope.c(null, AnalyticsManager::class, null) as AnalyticsManager
                val getProgramEpisodes = scope.c(null, GetProgramEpisodes::class, null) as GetProgramEpisodes
                val queueLoader = scope.c(null, QueueLoader::class, null) as QueueLoader
                val getProgramDetail = scope.c(null, GetProgramDetail::class, null) as GetProgramDetail
                val serPodUseCase = scope.c(null, SerPodUseCase::class, null) as SerPodUseCase
                val updateInterests = scope.c(null, UpdateInterests::class, null) as UpdateInterests
                val saveInterests = scope.c(null, SaveInterests::class, null) as SaveInterests
                // PlayerProvider resolves through scope; case 5 builds this type without
                // dependencies.
                val playerProvider = scope.c(null, PlayerProvider::class, null) as PlayerProvider
                val podcastSeekAction = scope.c(null, PodcastSeekAction::class, null) as PodcastSeekAction
                return ProgramDetailViewModel(
                    programId,
                    programTitle,
                    analyticsManager,
                    getProgramEpisodes,
                    queueLoader,
                    getProgramDetail,
                    serPodUseCase,
                    updateInterests,
                    saveInterests,
                    playerProvider,
                    podcastSeekAction
                )
            }
        }
    }
}
