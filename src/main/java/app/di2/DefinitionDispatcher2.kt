/*
 * Maps an integer kind to one constructor call and returns the new object, taking every dependency
 * from the Koin scope passed in. The same class can back many definitions, one instance per kind,
 * because it has the shape of a Koin definition lambda. The ParametersHolder argument is never
 * read, so runtime parameters cannot change what gets built. Every invocation constructs a fresh
 * object, and only the scope decides which instances the dependencies are.
 */
package app.di2

import app.cover2.CoverPageLoader
import app.cover2.SerPodDataUseCase
import app.download3.DeleteDownload
import app.download3.DownloadSyncController
import app.favourites.AddFavouriteProgram
import app.favourites.RemoveFavouritePodcast
import app.favourites.ObserveFavouritesPodcast
import app.featured.GetFeaturedCrossPodcasts
import app.followed.GetFollowedVideos
import app.live.GetLiveSignal
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import app.login.mail.SendMailRepository
import app.login.mail.SendMailRepositoryCRCL
import news.NewsRepository
import app.news2.CoverStationViewModel
import app.player2.MetadataObserver
import app.player2.QueueLoader
import app.podcast.GetOmniStudioPodcast
import app.podcast.GetMelvaTra
import app.podcast2.StationProgramsViewModel
import app.pushnotifications.LazyRepositoryHolder
import app.pushnotifications.ObserveCommonNotifications
import app.pushnotifications.SectionSubscriptionRepositoryHolder
import app.pushnotifications.UnsubscribeAllViewModel
import app.radio2.RadioStationFilter
import app.register.PreferencesCRCL
import app.register.Register
import app.register.RegisterBase
import app.register.RegisterUseCase
import app.register2.RegisterRepository
import app.repository.LocalDataSource
import app.repository.ContentDataSource
import app.repository.UserSessionRepository
import app.cover.GetCover
import app.ads3.ObserveSerNewsStationAds
import app.ads3.ObserveSerPodAds
import legal.LegalTermsViewModel
import login.IsLoggedUseCase
import validation.EmailValidator
import validation.LoginSessionRepository
import validation.PasswordValidator
import ads2.AdsConfigMapper
import ads2.AdsRepository
import login.LoginDependencies
import login.LoginUseCase
import login.SendMail
import login.AttachRSUseCase
import settings.player.StreamingPreferences
import app.preferences.PreferencesStore
import analytics2.AnalyticsManager
import app.onboarding.OnboardingWelcomeAppFragmentViewModel
import app.miviria.CoverMiviRiaRepository
import app.melvatra.MelvaTraRepository
import app.player3.PlayerProvider
import favourites.FavouritesRepository
import com.nordetor.ser.presentation.screens.home.serpod.SerPodViewModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds one object per call, chosen by kind. The signature matches the definition lambda Koin
 * expects, so one class serves many registrations. Kinds 1 and 3 are gone with their classes; any
 * kind outside 0..28 falls through to the else branch and builds LegalTermsViewModel.
 */
internal class DefinitionDispatcher2(val kind: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Dependencies are resolved with Scope.get. The type comes either from an explicit type
     * argument or from the constructor parameter at that position. If a type has no definition,
     * get throws at that call, so a missing binding only surfaces when this kind is invoked.
     */
    override fun invoke(_this:Scope, it: ParametersHolder): Any {
        // Every branch returns, so the when is the whole body. For example, kind 11 resolves a
        // PlayerProvider and returns a QueueLoader built from it.
        when(kind){
            0->{
                return SerPodDataUseCase(_this.get<LocalDataSource>())
            }

            2->{
                return RadioStationFilter()
            }

            4->{
                return GetLiveSignal(_this.get<ContentDataSource>())
            }

            5->{
                return GetMelvaTra(_this.get<MelvaTraRepository>())
            }

            6->{
                val crRepository: ContentDataSource = _this.get()
                // All fifteen arguments are inferred from CalreRioViewModel's constructor, in
                // order. Parameters that share a type receive whatever the scope returns for that
                // type.
                return CalreRioViewModel(_this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get())
            }

            7->{
                return CoverStationViewModel(_this.get<NewsRepository>())
            }

            8->{
                val emailValidator: EmailValidator = _this.get()
                val sendMailRepository: SendMailRepository = _this.get()
                val sendMailRepositoryCRCL: SendMailRepositoryCRCL = _this.get()
                // The three arguments are inferred from SendMail's constructor parameters, not
                // taken from the locals declared just above.
                return SendMail(_this.get(), _this.get(), _this.get())
            }

            9->{
                // Both dependencies name their type explicitly, so this call keeps compiling only
                // while the constructor accepts an AdsRepository and then an AdsConfigMapper.
                return ObserveSerNewsStationAds(_this.get<AdsRepository>(),_this.get<AdsConfigMapper>())
            }

            10->{
                val getIsLogged: IsLoggedUseCase = _this.get()
                val preferencesRepository: PreferencesStore = _this.get()
                val streamingPreferences: StreamingPreferences = _this.get()
                // The six arguments are inferred from LoginDependencies' constructor, each being
                // whatever the scope holds for that parameter's type.
                return LoginDependencies(_this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get())
            }

            11->{
                return QueueLoader(_this.get<PlayerProvider>())
            }

            12->{
                val emailValidator: EmailValidator = _this.get()
                val passwordValidator: PasswordValidator = _this.get()
                val emailRepository: RegisterRepository = _this.get()
                // As with SendMail, Register's three arguments come from fresh type-inferred
                // lookups.
                return Register(_this.get(), _this.get(), _this.get())
            }

            13->{
                return GetFeaturedCrossPodcasts(_this.get<CoverMiviRiaRepository>())
            }

            14->{
                val favouritesRemoteDataSource: FavouritesRepository = _this.get()
                // The named argument binds the resolved FavouritesRepository to the repository
                // parameter wherever that parameter sits in the constructor.
                return RemoveFavouritePodcast(repository =favouritesRemoteDataSource)
            }

            15->{
                val favouritesRemoteDataSource: FavouritesRepository = _this.get()
                return AddFavouriteProgram(repository =favouritesRemoteDataSource)
            }

            16->{
                val favouritesRemoteDataSource: FavouritesRepository = _this.get()
                // The single argument is inferred from ObserveFavouritesPodcast's constructor
                // rather than passed from the local.
                return ObserveFavouritesPodcast(_this.get())
            }

            17->{

                // This kind and kinds 18 to 20, 22 and 23 use no-argument constructors, so they
                // touch nothing in the scope.
                return GetFollowedVideos()
            }

            18->{
                return ObserveCommonNotifications()}

            19->{
                return SectionSubscriptionRepositoryHolder()}

            20->{
                return LazyRepositoryHolder()}

            21->{
                // Kinds 11 and 21 each resolve a PlayerProvider; whether the two receive the same
                // instance depends on how PlayerProvider is registered.
                return MetadataObserver(_this.get<PlayerProvider>())
            }

            22->{

                return DeleteDownload()
            }

            23->{


                return DownloadSyncController()
            }

            24->{
                // Each of the three dependencies is looked up by explicit type. Among them are a
                // StationProgramsViewModel and a GetFeaturedCrossPodcasts.
                return CoverPageLoader(_this.get<StationProgramsViewModel>(),_this.get<GetCover>(),_this.get<GetFeaturedCrossPodcasts>())
            }

            25->{
                val analyticsManager: AnalyticsManager = _this.get()
                // One resolved AnalyticsManager is kept in a local so that the same object given
                // to the view model is the one changed next.
                val viewModel = OnboardingWelcomeAppFragmentViewModel(analyticsManager)
                // The analytics section is set on the shared manager after the view model is built
                analyticsManager.section = "Onboarding"
                return viewModel
            }

            26->{
                // CoverPageLoader is resolved by type, so its dependencies come from the
                // CoverPageLoader registration rather than being built here.
                return SerPodViewModel(_this.get(), _this.get(), _this.get(), _this.get(), _this.get())
            }

            27->{val analyticsManager: AnalyticsManager = _this.get()
                // PlayerViewModel2 receives one argument, inferred from its constructor's
                // parameter type.
                return PlayerViewModel2(_this.get())
            }

            28->{

                val registerUseCase: Register = _this.get()
                val registerUseCases: RegisterUseCase = _this.get()
                val registerGigyaUseCase: RegisterBase = _this.get()

                val preferencesRepository: PreferencesCRCL = _this.get()
                val sendMailUseCase: SendMail = _this.get()
                val loginUseCase: LoginUseCase = _this.get()
                val attachRSUseCase: AttachRSUseCase = _this.get()
                val getIsLogged: IsLoggedUseCase = _this.get()
                // All eleven arguments are inferred from RegisterViewModel2's constructor in
                // order; the locals above are not passed in.
                return RegisterViewModel2(_this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get(), _this.get())
            }

            else->{
                val analyticsManager: AnalyticsManager = _this.get()
                val viewModel = LegalTermsViewModel(analyticsManager)
                // This follows the same steps as kind 25. Any unmatched kind, such as 1, 3, 29 or
                // a negative number, also assigns "Onboarding" to the section of its resolved
                // manager once the view model exists.
                analyticsManager.section = "Onboarding"
                return viewModel
            }

        }
    }
}
