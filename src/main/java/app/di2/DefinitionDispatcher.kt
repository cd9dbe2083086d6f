package app.di2

import org.koin.core.parameter.ParametersHolder as a_2
import validation.LoginSessionRepository
import app.ads3.BulletinAdsObserver
import app.ads3.ProgramDetailAdsObserver
import app.ads3.SerProgramDetailAdsObserver
import app.ads3.ObserveCalreRioAds
import app.ads3.ObserveSplashAds
import ads2.AdsRepository
import adsdata.AdsConfigRepository
import org.koin.core.scope.Scope as b_2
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
import app.interest2.ProgramsByCategoryUseCase
import interest.SaveInterests
import interest.UpdateInterests
import app.interest.repository.InterestRepository
import app.location.ContextPermissionHelper
import login.AttachRSUseCase
import login.LoginUseCase
import login.SendMail
import news.NewsRepository
import news3.GetNewsIn3Minutes
import newsusecase.GetMostListenedNews
import app.player3.PlayerProvider
import app.live.PodcastItemMapper
import podcastitems.PodcastListMapper
import app.preferences.PreferencesStore
import app.pushnotifications.ProgramPushSubscriber
import app.player2.QueueLoader
import app.radio2.GetAllRadioStations
import app.radio2.GetCurrentRadioStation
import app.radio2.GetRadioStationsByLocation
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
                scope.get<InterestRepository>()
                return GetFollowedSections()
            }
            1 -> {
                // The same InterestRepository lookup also feeds cases 9 and 10.
                val interestRepository = scope.get<InterestRepository>()
                return GetSectionByInterest(interestRepository)
            }
            2 -> {
                // resolved although the use case does not keep it
                scope.get<NewsRepository>()
                return GetMostListenedNews()
            }
            3 -> {
                val contextPermissionHelper =
                    scope.get<ContextPermissionHelper>()
                val contentRepository = scope.get<ContentRepository>()
                return GetRadioStationsByLocation(contextPermissionHelper, contentRepository)
            }
            4 -> {
                val favouritesRepository = scope.get<FavouritesRepository>()
                return GetFavourites(favouritesRepository)
            }
            // No dependencies; each call returns a fresh PlayerProvider.
            5 -> return PlayerProvider(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
            6 -> {
                val coverRepository = scope.get<CoverRepository>()
                return GetCover(coverRepository)
            }
            7 -> {
                val downloadRepository = scope.get<DownloadRepository>()
                return UpdateConfirmDownloadConfig(downloadRepository)
            }
            8 -> {
                val preferencesStore = scope.get<PreferencesStore>()
                return StreamingPreferences(scope.get())
            }
            9 -> {
                val interestRepository = scope.get<InterestRepository>()
                return ProgramsByCategoryUseCase(interestRepository)
            }
            10 -> {
                val interestRepository = scope.get<InterestRepository>()
                return GetInterests(interestRepository)
            }
            11 -> {
                val favouritesRepository = scope.get<FavouritesRepository>()
                return ToggleFavourite(favouritesRepository)
            }
            12 -> {
                val adsRepository = scope.get<AdsRepository>()
                val programPushSubscriber =
                    scope.get<ProgramPushSubscriber>()
                // ProgramDetailLoader combines ads data with program push subscriptions; case 17
                // needs the same subscriber type.
                return ProgramDetailLoader(scope.get())
            }
            13 -> {
                val newsIn3MinutesRepository =
                    scope.get<NewsIn3MinutesRepository>()
                return GetNewsIn3Minutes(newsIn3MinutesRepository)
            }
            14 -> {
                val userIdRepository = scope.get<UserIdRepository>()
                return GetUserId(userIdRepository)
            }
            15 -> {
                val adsConfigRepository = scope.get<AdsConfigRepository>()
                // Cases 15 and 16 read the same AdsConfigRepository type for different screens.
                return ObserveCalreRioAds(adsConfigRepository)
            }
            16 -> {
                val adsConfigRepository = scope.get<AdsConfigRepository>()
                return ObserveSplashAds(adsConfigRepository)
            }
            17 -> {
                val programPushSubscriber =
                    scope.get<ProgramPushSubscriber>()
                return ObserveProgramNotifications(programPushSubscriber)
            }
            // Cases 18 to 22 and 24 take nothing from scope or parameters.
            18 -> return VideoAdObserver(scope.get())
            19 -> return BulletinAdsObserver(scope.get(), scope.get())
            20 -> return ProgramDetailAdsObserver()
            21 -> return SerProgramDetailAdsObserver()
            22 -> return PodcastItemMapper()
            23 -> {
                val userReleaseRepository =
                    scope.get<UserReleaseRepository>()
                // Case 27 resolves a UserReleaseUseCase, which this case builds.
                return UserReleaseUseCase(userReleaseRepository)
            }
            24 -> return PodcastListMapper()
            25 -> {
                val analyticsManager = scope.get<AnalyticsManager>()
                return ConfigViewModelDefinition(analyticsManager)
            }
            26 -> {
                val analyticsManager = scope.get<AnalyticsManager>()
                // These are use cases rather than repositories, so scope must be able to supply
                // each of them.
                val getAllRadioStations = scope.get<GetAllRadioStations>()
                val getCurrentRadioStation =
                    scope.get<GetCurrentRadioStation>()
                val updateCurrentRadioStation =
                    scope.get<UpdateCurrentRadioStation>()
                val isLoggedUseCase = scope.get<IsLoggedUseCase>()
                return RadioStationSearchViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }
            27 -> {
                val loginSessionRepository =
                    scope.get<LoginSessionRepository>()
                // Seven lookups, all required; the first one that fails stops construction.
                val loginUseCase = scope.get<LoginUseCase>()
                val sendMail = scope.get<SendMail>()
                val attachRSUseCase = scope.get<AttachRSUseCase>()
                val userReleaseUseCase = scope.get<UserReleaseUseCase>()
                val isLoggedUseCase = scope.get<IsLoggedUseCase>()
                val analyticsManager = scope.get<AnalyticsManager>()
                return LoginViewModel2(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }
            28 -> {
                // Each scope.get() takes its type from BulletinViewModel's parameter in that place.
                return BulletinViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }
            else -> {
                // Only this branch reads parametersHolder. Index 0 must hold the program id and
                // index 1 the title, both Strings, or the cast throws.
                val programId = parametersHolder.get<String>(0)
                val programTitle = parametersHolder.get<String>(1)
                val analyticsManager = scope.get<AnalyticsManager>()
                val getProgramEpisodes = scope.get<GetProgramEpisodes>()
                val queueLoader = scope.get<QueueLoader>()
                val getProgramDetail = scope.get<GetProgramDetail>()
                val serPodUseCase = scope.get<SerPodUseCase>()
                val updateInterests = scope.get<UpdateInterests>()
                val saveInterests = scope.get<SaveInterests>()
                // PlayerProvider resolves through scope; case 5 builds this type without
                // dependencies.
                val playerProvider = scope.get<PlayerProvider>()
                val podcastSeekAction = scope.get<PodcastSeekAction>()
                return ProgramDetailViewModel(
                    programId,
                    programTitle,
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }
        }
    }
}
