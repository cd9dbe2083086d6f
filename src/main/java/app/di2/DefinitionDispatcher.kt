/*
 * Acts as a Koin definition function: each instance is fixed to one type code, and every invoke
 * resolves that code's dependencies from the scope and constructs a new object. Callers get Any
 * and must cast to the type their code maps to. Only the fallback branch reads parametersHolder;
 * all other branches take their inputs from the scope alone. Each scope.get fails when the scope
 * has no matching definition, so a missing binding surfaces when that type is first requested.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import validation.LoginSessionRepository
import app.ads3.BulletinAdsObserver
import app.ads3.SerProgramDetailAdsObserver
import app.ads3.ObserveCalreRioAds
import app.ads3.ObserveSplashAds
import ads2.AdsRepository
import org.koin.core.scope.Scope
import analytics2.AnalyticsManager
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel2
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchViewModel
import config.ConfigViewModelDefinition
import app.cover.GetCover
import app.download3.UpdateConfirmDownloadConfig
import favourites.FavouritesRepository
import app.followed.GetFollowedSections
import app.interest2.GetSectionByInterest
import app.interest2.ProgramsByCategoryUseCase
import app.interest.repository.InterestRepository
import app.location.ContextPermissionHelper
import login.AttachRSUseCase
import login.LoginUseCase
import login.SendMail
import news.NewsRepository
import app.player3.PlayerProvider
import app.live.PodcastItemMapper
import app.preferences.PreferencesStore
import app.pushnotifications.ProgramPushSubscriber
import app.player2.QueueLoader
import app.player2.MediaPauser
import app.player2.StateObserver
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
import app.pushnotifications.ObserveProgramNotifications
import app.sectiondetail.ProgramDetailLoader
import app.cover2.SerPodUseCase
import settings.player.StreamingPreferences
import app.unregister.UserReleaseUseCase
import login.IsLoggedUseCase
import app.ads3.VideoAdObserver

// Builds the factory and view model definitions selected by [type]
class DefinitionDispatcher(val type: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Resolution order inside a branch follows the local variables, so the first unresolvable
     * dependency decides which failure is reported.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Types 0 to 28 are explicit, but for 2, 4, 10, 11, 13, 14, 20 and 24, whose classes the app
        // no longer has. Any other value, including negatives, builds ProgramDetailViewModel.
        when (type) {
            0 -> {
                // resolved although the use case does not keep it
                scope.get<InterestRepository>()
                return GetFollowedSections()
            }
            1 -> {
                // The interest repository is the only input this use case needs.
                val interestRepository = scope.get<InterestRepository>()
                return GetSectionByInterest(interestRepository)
            }
            3 -> {
                // Location lookup combines the permission helper with the content repository.
                val contextPermissionHelper =
                    scope.get<ContextPermissionHelper>()
                val contentRepository = scope.get<ContentRepository>()
                return GetRadioStationsByLocation(contextPermissionHelper, contentRepository)
            }
            // Each call returns a fresh PlayerProvider over the scope's player, trackers and context.
            5 -> return PlayerProvider(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
            6 -> {
                val coverRepository = scope.get<CoverRepository>()
                return GetCover(coverRepository)
            }
            // Built with no dependencies.
            7 -> return UpdateConfirmDownloadConfig()
            8 -> {
                // The store is resolved, while StreamingPreferences receives its own scope.get(),
                // typed by its constructor parameter.
                val preferencesStore = scope.get<PreferencesStore>()
                return StreamingPreferences(scope.get())
            }
            9 -> {
                val interestRepository = scope.get<InterestRepository>()
                return ProgramsByCategoryUseCase(interestRepository)
            }
            12 -> {
                // Both values are resolved first, so a missing binding for either fails this case
                // even though the loader gets a separate scope.get().
                val adsRepository = scope.get<AdsRepository>()
                val programPushSubscriber =
                    scope.get<ProgramPushSubscriber>()
                return ProgramDetailLoader(scope.get())
            }
            15 -> {
                val adsRepository = scope.get<AdsRepository>()
                // Cases 15 and 16 read the same AdsRepository type for different screens.
                return ObserveCalreRioAds(adsRepository)
            }
            16 -> {
                val adsRepository = scope.get<AdsRepository>()
                return ObserveSplashAds(adsRepository)
            }
            // Built with no dependencies.
            17 -> return ObserveProgramNotifications()
            // Cases 18, 19 and 21 take their repository and mapper from scope; case 22 takes nothing.
            18 -> return VideoAdObserver(scope.get())
            19 -> return BulletinAdsObserver(scope.get(), scope.get())
            21 -> return SerProgramDetailAdsObserver(scope.get(), scope.get())
            22 -> return PodcastItemMapper()
            23 -> {
                // The use case wraps the release repository it is given.
                val userReleaseRepository =
                    scope.get<UserReleaseRepository>()
                return UserReleaseUseCase(userReleaseRepository)
            }
            25 -> {
                // The definition takes only the analytics manager.
                val analyticsManager = scope.get<AnalyticsManager>()
                return ConfigViewModelDefinition(analyticsManager)
            }
            26 -> {
                val analyticsManager = scope.get<AnalyticsManager>()
                val getAllRadioStations = scope.get<GetAllRadioStations>()
                val updateCurrentRadioStation =
                    scope.get<UpdateCurrentRadioStation>()
                val isLoggedUseCase = scope.get<IsLoggedUseCase>()
                // The unnamed third argument is typed by RadioStationSearchViewModel's third
                // constructor parameter.
                return RadioStationSearchViewModel(
                    analyticsManager,
                    getAllRadioStations,
                    scope.get(),
                    updateCurrentRadioStation,
                    isLoggedUseCase
                )
            }
            27 -> {
                val loginSessionRepository =
                    scope.get<LoginSessionRepository>()
                val loginUseCase = scope.get<LoginUseCase>()
                val sendMail = scope.get<SendMail>()
                val attachRSUseCase = scope.get<AttachRSUseCase>()
                val isLoggedUseCase = scope.get<IsLoggedUseCase>()
                val analyticsManager = scope.get<AnalyticsManager>()
                // The fifth argument is resolved by its constructor parameter type; note that
                // loginUseCase goes third and sendMail second.
                return LoginViewModel2(
                    loginSessionRepository,
                    sendMail,
                    loginUseCase,
                    attachRSUseCase,
                    scope.get(),
                    isLoggedUseCase,
                    analyticsManager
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
                // Program id and title are positional: the caller must pass them as the first two
                // parameters, in that order.
                val programId = parametersHolder.get<String>(0)
                val programTitle = parametersHolder.get<String>(1)
                val analyticsManager = scope.get<AnalyticsManager>()
                // The remaining collaborators come from the scope and go to the view model in the
                // order resolved here.
                val getProgramDetail = scope.get<ProgramDetailLoader>()
                val pausePlayer = scope.get<MediaPauser>()
                val observePlay = scope.get<StateObserver>()
                val queueLoader = scope.get<QueueLoader>()
                val podcastSeekAction = scope.get<PodcastSeekAction>()
                return ProgramDetailViewModel(
                    programId,
                    programTitle,
                    analyticsManager,
                    getProgramDetail,
                    pausePlayer,
                    observePlay,
                    queueLoader,
                    podcastSeekAction
                )
            }
        }
    }
}
