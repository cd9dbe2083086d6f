package app.di2

import login.IsLoggedUseCase
import ads2.AdsConfigMapper
import ads2.AdsRepository
import app.notifications.AlertTagsRepository
import analytics2.AnalyticsManager
import validation.EmailValidator
import validation.LoginSessionRepository
import com.nordetor.ser.presentation.screens.login.NewPasswordViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorViewModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import favourites.FavouritesRepository
import app.interest.repository.InterestRepository
import app.live.GetLiveData
import login.UpdatePwdUseCase
import login.LoginUseCase
import news.NewsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.player2.MediaPauser
import app.player2.PlayStreaming
import app.player2.PodcastSeekAction
import app.player2.QueueLoader
import app.player2.StateObserver
import app.player3.PlayerProvider
import app.podcast.GetOmniStudioPodcast
import app.prefs.PreferencesStore
import app.podcast2.StationProgramsViewModel
import app.progress.ProgressUseCase
import app.pushnotifications.PushRepositoryUseCase
import app.radio2.FilterAllStationList
import app.radio2.GetRadioStationsByLocation
import app.radio2.RadioStationFilter
import app.radio2.UpdateCurrentRadioStation
import app.register2.RegisterRepository2
import app.firebase.config.LowDelayRepository
import app.repository.ContentDataSource
import app.repository.UserSessionRepository
import app.analytics.AnalyticsTracker

// Several Koin factory/viewModel definitions sharing one class; index picks the definition.
class DefinitionLambda(val index:Int): Function2<Scope, ParametersHolder, Any> {
    /**
     * Koin calls this with the resolving scope and its parameters. parHolder is never read, so
     * values passed at injection time reach none of these definitions. Indexes 1 to 28 each build
     * one type, but 7, whose class is gone like those of 0 and the final branch. Any other index,
     * negative ones included, fails with an IllegalArgumentException.
     */
    override fun invoke(
        scope: Scope,
        parHolder: ParametersHolder
    ): Any= when(index){
        // The result is typed Any, so each index must be registered under the type its branch
        // builds. A mismatch shows up only as a cast failure where the value is injected.
        // Every lookup passes a null qualifier and null parameters, so it resolves the unqualified
        // definition for that class. A class with no such definition throws when this branch runs,
        // before the constructor is reached.
        1-> LoginUseCase(scope.get(EmailValidator::class, null, null) ,
                    scope.get(UserSessionRepository::class, null, null) ,
            scope.get(AlertTagsRepository::class, null, null))
        2-> {
            // resolved but not passed to the constructor
            scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
            app.radio2.RadioStationCallback()
        }
        3-> {
            // resolved but not passed to the constructor
            scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
            scope.get<IsLoggedUseCase>(IsLoggedUseCase::class, null, null)
            app.radio2.RadioStationSorter()
        }
        4->app.live.LiveStreamItemMapper()
      5->app.playback2.PlayPlayerHolder(scope.get(QueueLoader::class, null, null))
        6-> app.live.GetSerNews(scope.get(ContentDataSource::class, null, null))
        8-> GetOmniStudioPodcast(scope.get(StationProgramsViewModel::class, null, null))
        9->app.ads3.CategoryAdsObserver( scope.get(AdsRepository::class, null, null),
            scope.get(AdsConfigMapper::class, null, null))
        10-> app.interest2.SectionListUseCase(scope.get(InterestRepository::class, null, null))
        11->app.player2.PlayStreaming(scope.get(PlayerProvider::class, null, null),
            scope.get(ContentDataSource::class, null, null) ,
            scope.get(LowDelayRepository::class, null, null))
        12-> app.viewmodel.ListRepositoryHolder(scope.get(PreferencesStore::class, null, null))
        13-> app.player2.PlayerControlAction(scope.get(PlayerProvider::class, null, null))
        14->app.favourites.RemoveFavouriteProgram(scope.get(FavouritesRepository::class, null, null))
        15->app.favourites.AddFavouriteSection(scope.get(FavouritesRepository::class, null, null))
        16->app.favourites.ObserveFavouritesPrograms(scope.get(FavouritesRepository::class, null, null))
        17->app.register.PreferencesCRCL(scope.get(RegisterRepository2::class, null, null))
        18-> app.pushnotifications.StationNotificationsObserver()
        19->PushRepositoryUseCase(scope.get(AlertTagsRepository::class, null, null))
        20-> app.pushnotifications.UnsubscribeProgramViewModel()
        21->app.pushnotifications.RepositoryHolder(scope.get(AlertTagsRepository::class, null, null))
        22-> app.download3.ObserveDownloadedAudio()
        23->app.download3.UpdateOnlyWifiConfig()
        24->app.player2.TodObserver(scope.get(PlayerProvider::class, null, null))
        // The eight lookups run in argument order. If one fails to resolve, the lookups after it
        // never run and no RadioStationSelectorViewModel is built.
        25-> RadioStationSelectorViewModel(
            scope.get(GetRadioStationsByLocation::class, null, null),
            scope.get(app.radio2.GetAllRadioStations::class, null, null),
            scope.get(RadioStationFilter::class, null, null),
            scope.get(FilterAllStationList::class, null, null),
            scope.get(AnalyticsManager::class, null, null),
            scope.get(app.radio2.GetCurrentRadioStation::class, null, null),
            scope.get(UpdateCurrentRadioStation::class, null, null),
            scope.get(IsLoggedUseCase::class, null, null)
        )
        26-> com.nordetor.ser.presentation.screens.grill.GrillViewModel(
            scope.get(app.radio2.GetCurrentRadioStation::class, null, null),
            scope.get(IsLoggedUseCase::class, null, null),
            scope.get(AnalyticsManager::class, null, null)
        )
        // Arguments are positional, and the first two are both MetadataObserver, so the compiler
        // cannot catch them being swapped. Their order has to follow the PlayerViewModel
        // constructor.
        27->PlayerViewModel(
            scope.get(app.player2.MetadataObserver::class, null, null),
            scope.get(app.player2.MetadataObserver::class, null, null),
            scope.get(StateObserver::class, null, null),
            scope.get(MediaPauser::class, null, null),
            scope.get(QueueLoader::class, null, null),
            scope.get(PodcastSeekAction::class, null, null),
            scope.get(AnalyticsManager::class, null, null),
            scope.get(ProgressUseCase::class, null, null),
            scope.get(GetLiveData::class, null, null),
            scope.get(PlayStreaming::class, null, null),
            scope.get(app.radio2.GetCurrentRadioStation::class, null, null),
        )
        28->NewPasswordViewModel(
            scope.get(UpdatePwdUseCase::class, null, null),
            scope.get(LoginSessionRepository::class, null, null),
            scope.get(AnalyticsManager::class, null, null)
        )
        else-> throw IllegalArgumentException("No definition of index $index")

    }
}
