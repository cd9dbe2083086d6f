/*
 * Registers the app's use cases, view models, observers, mappers and holders with Koin.
 * `defineDependencies` adds a definition for each class to whatever Module it is given, and
 * `UseCaseModule.module` builds one Module by running it. Each definition is a lambda that
 * constructs the class. Every constructor argument comes from `get()`, which Koin resolves by that
 * parameter's type only when the lambda runs, so definitions may appear in any order and may rely
 * on bindings loaded from other modules. All bindings but one are factories, giving a new object
 * per resolution; `SessionRepository` is a single, created once and then shared by everything that
 * receives it.
 */
package app.di2

import login.IsLoggedUseCase
import app.ads3.AdUnitAdsObserver
import app.ads3.BulletinAdsObserver
import app.ads3.CategoryAdsObserver
import app.ads3.EmptyViewModel
import app.ads3.NewsDetailAdsObserver
import app.ads3.NewsDetailSectionAdsObserver
import app.ads3.ObserveSerNewsSectionAds
import app.ads3.NewsDetailStationAdsObserver
import app.ads3.ObserveSerNewsStationAds
import app.ads3.ObserveSerNewsAds
import app.ads3.ObserveSerPodAds
import app.ads3.ObserveSerPodListAds
import app.ads3.ObserveSplashAds
import app.ads3.ObserveCalreRioAds
import app.ads3.MelvaTraAdsObserver
import app.ads3.ObserveSERSectionDetailAds
import app.ads3.SerProgramDetailAdsObserver
import app.ads3.VideoAdObserver
import ads2.AdsConfigMapper
import alarm2.AlarmDeleteUseCase
import alarm2.AlarmLoadUseCase
import alarm2.AlarmSaveUseCase
import app.session.AnonymousLoginUseCase
import app.data.api.LoginApi
import repository.SessionRepository
import app.audio.NewsIn3MinutesViewModel
import app.audio.PlayViewModel
import app.audiocard.GetAudioCardByAudio
import app.audiocard.GetAudioCardByMiviRia
import app.viewmodel.ContentRepositoryHolder
import app.viewmodel.ListRepositoryHolder
import app.cover2.CoverPageLoader
import app.cover2.ProgramsByStationUseCase
import app.cover2.AllProgramsUseCase
import app.cover2.SerPodDataUseCase
import app.cover2.SerPodUseCase
import app.live.GetSerNews
import login.UserLogOut
import usecase.GetSearchPredictions
import com.nordetor.ser.domain.walkthrough.ObserveWalkthroughSteps
import app.cover.GetCover
import validation.EmailValidator
import validation.LoginSessionRepository
import validation.PasswordValidator
import app.sectiondetail.SectionDetailUseCase
import app.download3.AudioDownloadObserver
import app.download3.AudioSettingsHolder
import app.download3.CancelDownload
import app.download3.ChangeDownloadStateToIdle
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.CheckConfirmDownloadConfig
import app.download3.CheckOnlyWifiConfig
import app.download3.ConfirmDownload
import app.download3.DeleteDownload
import app.download3.DownloadServiceProvider
import app.download3.DownloadSettingsHolder
import app.download3.DownloadSyncController
import app.download3.GetDownloadedSize
import app.download3.ObserveDownloadedAudio
import app.download3.ResetFailedDownloads
import app.download3.StartDownload
import app.download3.UpdateConfirmDownloadConfig
import app.download3.UpdateMaxSizeMemoryConfig
import app.download3.UpdateOnlyWifiConfig
import app.download3.WifiSettingsHolder
import app.favourites.AddFavouriteAudio
import app.favourites.AddFavouritePodcast
import app.favourites.AddFavouriteProgram
import app.favourites.AddFavouriteSection
import app.favourites.AddFavouriteVideo
import app.favourites.RemoveFavouriteAudio
import app.favourites.RemoveFavouritePodcast
import app.favourites.RemoveFavouriteProgram
import app.favourites.RemoveFavouriteSection
import app.favourites.RemoveFavouriteVideo
import app.favourites.ObserveFavouritesAudios
import app.favourites.ObserveFavouritesPodcast
import app.favourites.ObserveFavouritesPrograms
import app.favourites.ObserveFavouritesSections
import app.favourites.ObserveFavouritesVideos
import app.featured.GetFeaturedCrossPodcasts
import app.followed.FollowedAudios
import app.followed.FollowedPodcasts
import app.followed.FollowedPrograms
import app.followed.FollowedRepositoryHolder
import app.followed.GetFollowedSections
import app.followed.GetFollowedVideos
import app.followed.ObserveDidomiConfig
import app.followed.ObserveUserInterestsUseCase
import app.mycontent.FollowedRepository
import live.RefreshLive
import confirmsplash.ConfirmSplashUseCase
import preferences.AppPreferences
import app.dalrira.GetDalriRa
import app.grill.result.GrillUseCase
import audiocard.CategoriesViewModel
import audiocard.PlayerViewModel
import app.interest2.GetSectionByInterest
import app.interest2.InterestDetailViewModel
import app.interest2.ProgramsByCategoryEntityUseCase
import app.interest2.ProgramsByCategoryUseCase
import app.interest2.SectionListUseCase
import app.live.GetLiveData
import app.live.GetLiveSignal
import app.live.LiveStreamItemMapper
import app.live.LiveViewModel
import app.live.PodcastItemMapper
import app.live.TellsYouTabsInvokeUseCase
import app.live.TellsYouTabsUseCase
import app.elrino.domain.GetElriNo
import login.AttachRSUseCase
import login.LoginDependencies
import login.LoginUseCase
import login.ObserveLogIn
import login.ObserveLogOut
import login.SendMail
import login.UpdatePwdUseCase
import lowdelay.GetMaxLowDelay
import app.network.NetworkStatusObserver
import app.news2.CoverStationViewModel
import app.news2.GetNewsDetail
import app.news2.NewsCoverUseCase
import app.news2.NewsHomeViewModel
import app.news2.NewsSectionsUseCase
import app.news2.PlayerStateInteractor
import app.pushnotifications.GetPushNotifications
import app.pushnotifications.LazyRepositoryHolder
import app.pushnotifications.NotificationsDependencies
import app.pushnotifications.ObserveCommonNotifications
import app.pushnotifications.ObserveProgramNotifications
import app.pushnotifications.ObserveSectionNotifications
import app.pushnotifications.PodcastPushSubscriber
import app.pushnotifications.ProgramPushSubscriber
import app.pushnotifications.ProgramSubscriptionRepositoryHolder
import app.pushnotifications.PushManagerHolder
import app.pushnotifications.PushRepositoryUseCase
import app.pushnotifications.RepositoryHolder
import app.pushnotifications.SectionSubscriptionRepositoryHolder
import app.pushnotifications.StationNotificationsObserver
import app.pushnotifications.SubscribeSectionViewModel
import app.pushnotifications.UnsubscribeAllViewModel
import app.pushnotifications.UnsubscribePodcastViewModel
import app.pushnotifications.UnsubscribeProgramViewModel
import app.pushnotifications.UnsubscribeSectionPushNotifications
import org.koin.core.module.Module
import org.koin.dsl.module
import permissions.PermissionsViewModel
import app.playback2.PlayPlayerHolder
import app.player2.CueObserver
import app.player2.MediaPauser
import app.player2.MetadataObserver
import app.player2.PlayAudio
import app.player2.PlayStreaming
import app.player2.PlayerCommandAction
import app.player2.PlayerControlAction
import app.player2.PlayerHolder
import app.player2.PodcastSeekAction
import app.player2.QueueLoader
import app.player2.StateObserver
import app.player2.StreamingEvents
import app.player2.StreamingState
import app.player2.TodObserver
import app.podcast.GetAudiosFromPodcast
import app.podcast.GetMiviRia
import app.podcast.GetMiviRiaUrl
import app.podcast.GetOmniStudioPodcast
import app.podcast.GetMelvaTra
import app.podcast.ObserveFavouritesOriginalPodcast
import app.preferences.PreferencesStore
import app.progress.ProgressRepositoryHolder
import app.progress.ProgressRepositoryWrapper
import app.progress.ProgressUseCase
import app.radio2.FilterAllStationList
import app.radio2.GetAllRadioStations
import app.radio2.GetCurrentRadioStation
import app.radio2.GetRadioStationsByLocation
import app.radio2.ObserveFavouriteRadioStation
import app.radio2.RadioStationCallback
import app.radio2.RadioStationFilter
import app.radio2.RadioStationListener
import app.radio2.RadioStationMapper
import app.radio2.RadioStationModule
import app.radio2.RadioStationSorter
import app.radio2.RadioStationValidator
import app.radio2.UpdateCurrentRadioStation
import app.radio2.UpdateRadioStationFromOnboarding
import app.register.PreferencesCRCL
import app.register.Register
import app.register.RegisterBase
import app.register.RegisterUseCase
import app.search.usecase.SearchUseCase
import app.size.SyncManager
import settings.player.StreamingPreferences
import app.timer.NowAudioCardsObserver
import app.timer.NowLiveObserver
import app.unregister.CheckUserSubscriberUseCase
import app.unregister.UnregisterMailUseCase
import app.unregister.UserReleaseUseCase
import app.news2.PlayerInteractor

// Every binding is a factory: a new instance is created on each request.
fun defineDependencies(module: Module) {
    // `with(module)` makes the passed Module the receiver, so each `factory` and `single` call
    // below registers on that Module rather than creating a new one; calling `defineDependencies`
    // a second time on the same Module would declare every definition again.
    with(module) {

        // These three take no constructor arguments, so building them never depends on any other
        // binding, whereas `LoginUseCase` just below needs three arguments resolved before it can
        // be created.
        factory { LoginSessionRepository() }
        factory { EmailValidator() }
        factory { PasswordValidator() }
        // Each `get()` infers its type from the constructor parameter in the same position.
        // Reordering parameters of different types needs no change here, but adding or removing a
        // required parameter needs one more or one fewer `get()`, or this lambda no longer
        // compiles.
        factory { LoginUseCase(get(), get(), get()) }
        factory { CheckUserSubscriberUseCase(get()) }
        factory { UnregisterMailUseCase(get()) }
        factory { UserReleaseUseCase(get()) }
        factory { SendMail(get(), get(), get()) }
        // One request for `LoginDependencies` resolves six arguments, and each factory-bound
        // argument is itself built fresh with its own arguments. Two `LoginDependencies` objects
        // therefore share none of those six unless a type resolves to a single, as
        // `SessionRepository` does below.
        factory { LoginDependencies(get(), get(), get(), get(), get(), get()) }
        factory { ObserveLogIn(get()) }
        factory { ObserveLogOut(get()) }
        // `Register` and `RegisterUseCase` each resolve three arguments per request, so any state
        // kept inside a factory-bound argument belongs to that one instance and is not seen by the
        // other class.
        factory { Register(get(), get(), get()) }
        factory { RegisterUseCase(get(), get(), get()) }
        factory { RegisterBase() }
        factory { PreferencesCRCL(get()) }
        factory { AttachRSUseCase(get()) }
        factory { GrillUseCase(get()) }
        factory { StreamingPreferences(get()) }
        factory { CoverPageLoader(get(), get(), get()) }
        // Most ads observers here take two arguments, while `NewsDetailAdsObserver`,
        // `ObserveSerNewsAds` and the two `ObserveSerPod` ones take one. If any argument type has
        // no binding in the loaded modules, Koin throws when that observer is requested, not when
        // this module is built.
        factory { SerProgramDetailAdsObserver(get(), get()) }
        factory { ObserveSERSectionDetailAds(get(), get()) }
        factory { MelvaTraAdsObserver(get(), get()) }
        factory { AdUnitAdsObserver(get(), get()) }
        factory { NewsDetailAdsObserver(get()) }
        factory { NewsDetailSectionAdsObserver(get(), get()) }
        factory { ObserveSerNewsSectionAds(get(), get()) }
        factory { NewsDetailStationAdsObserver(get(), get()) }
        factory { ObserveSerNewsStationAds(get(), get()) }
        factory { ObserveSerNewsAds(get()) }
        factory { ObserveSerPodAds(get()) }
        factory { ObserveSerPodListAds(get()) }
        factory { EmptyViewModel() }
        factory { ProgramsByStationUseCase(get(), get()) }
        factory { UpdatePwdUseCase(get()) }
        factory { NowLiveObserver(get()) }
        factory { NowAudioCardsObserver(get()) }
        // The radio-station helpers without arguments (mapper, listener, filter, callback, module,
        // validator, sorter) are new on each request. A listener or callback kept by one consumer
        // is a different object from the one another consumer resolves.
        factory { RadioStationMapper() }
        factory { RadioStationListener() }
        // Three arguments are resolved per request. Each factory-bound one is built anew, so
        // nothing it holds is carried over from an earlier `ObserveFavouriteRadioStation`.
        factory { ObserveFavouriteRadioStation(get(), get(), get()) }
        factory { RadioStationFilter() }
        factory { RadioStationCallback() }
        factory { GetRadioStationsByLocation(get(), get()) }
        factory { GetAllRadioStations(get()) }
        factory { FilterAllStationList() }
        factory { RadioStationModule() }
        factory { RadioStationValidator() }
        factory { RadioStationSorter() }
        factory { ProgramsByCategoryUseCase(get()) }
        factory { IsLoggedUseCase(get()) }
        factory { GetLiveData(get()) }
        factory { GetLiveSignal(get()) }
        factory { LiveStreamItemMapper() }
        factory { PodcastItemMapper() }
        // These view models are registered with `factory` rather than Koin's `viewModel` DSL.
        // Nothing here ties them to an Android ViewModelStore, and each resolution returns a new
        // instance.
        factory { PlayerViewModel(get()) }
        factory { PlayViewModel(get()) }
        factory { PlayPlayerHolder(get()) }
        factory { PreferencesStore(get()) }
        factory { CategoriesViewModel(get()) }
        factory { TellsYouTabsInvokeUseCase(get()) }
        factory { TellsYouTabsUseCase(get()) }
        factory { LiveViewModel() }
        factory { NewsSectionsUseCase(get()) }
        factory { NewsCoverUseCase(get()) }
        factory { CoverStationViewModel(get()) }
        factory { NewsHomeViewModel(get()) }
        factory { GetNewsDetail(get()) }
        factory { PlayerStateInteractor(get()) }
        factory { BulletinAdsObserver(get(), get()) }
        factory { CategoryAdsObserver(get(), get()) }
        factory { ObserveSplashAds(get()) }
        factory { ObserveCalreRioAds(get()) }
        factory { ProgramsByCategoryEntityUseCase(get()) }
        factory { SectionListUseCase(get()) }
        factory { GetSectionByInterest(get()) }
        factory { InterestDetailViewModel(get()) }
        // `StreamingState` and `StreamingEvents` take no arguments and are factories. Two classes
        // that each receive one get separate objects rather than a single shared state or event
        // source.
        factory { StreamingState() }
        factory { PermissionsViewModel(get()) }
        // `PlayStreaming` resolves three arguments and `PlayAudio` two. Every resolution builds
        // its own copies of any factory-bound arguments, such as a new `QueueLoader` or
        // `PlayerHolder` if those are among its parameter types.
        factory { QueueLoader(get()) }
        factory { PlayStreaming(get(), get(), get()) }
        factory { PlayAudio(get(), get()) }
        factory { MediaPauser(get()) }
        factory { StreamingEvents() }
        factory { PlayerControlAction(get()) }
        factory { PlayerCommandAction(get()) }
        factory { PodcastSeekAction(get()) }
        factory { PlayerHolder(get()) }
        factory { StateObserver(get()) }
        factory { MetadataObserver(get()) }
        factory { CueObserver(get()) }
        factory { TodObserver(get()) }
        factory { VideoAdObserver(get()) }
        factory { GetAudiosFromPodcast(get()) }
        factory { GetMelvaTra(get()) }
        factory { SectionDetailUseCase(get()) }
        factory { GetOmniStudioPodcast(get()) }
        factory { GetMiviRiaUrl(get()) }
        factory { GetMiviRia(get()) }
        // Each holder resolves its one argument when it is created. A holder obtained later gets a
        // newly built argument unless that argument's type is bound as a single.
        factory { ContentRepositoryHolder(get()) }
        factory { ListRepositoryHolder(get()) }
        factory { NewsIn3MinutesViewModel(get()) }
        factory { GetElriNo(get()) }
        factory { GetAudioCardByMiviRia(get()) }
        factory { GetAudioCardByAudio(get()) }
        factory { GetFeaturedCrossPodcasts(get()) }
        factory { GetCover(get()) }
        factory { GetSerNews(get()) }
        factory { SerPodDataUseCase(get()) }
        factory { SerPodUseCase(get()) }
        factory { UserLogOut(get()) }
        factory { GetSearchPredictions() }
        factory { ObserveWalkthroughSteps(get()) }
        factory { AdsConfigMapper() }
        // Each add, remove and observe class takes one constructor argument. Changes made through
        // one become visible to another only if that argument resolves to a shared object, which a
        // factory binding never provides by itself.
        factory { RemoveFavouriteAudio(get()) }
        factory { RemoveFavouritePodcast(get()) }
        factory { RemoveFavouriteProgram(get()) }
        factory { RemoveFavouriteSection(get()) }
        factory { RemoveFavouriteVideo(get()) }
        factory { AddFavouriteAudio(get()) }
        factory { AddFavouritePodcast(get()) }
        factory { AddFavouriteProgram(get()) }
        factory { AddFavouriteSection(get()) }
        factory { AddFavouriteVideo(get()) }
        factory { ObserveFavouritesAudios(get()) }
        factory { ObserveFavouritesOriginalPodcast(get()) }
        factory { ObserveFavouritesSections(get()) }
        factory { ObserveFavouritesPodcast(get()) }
        factory { ObserveFavouritesPrograms(get()) }
        factory { ObserveFavouritesVideos(get()) }
        // The followed classes take no arguments, while `FollowedRepository` resolves two and
        // `FollowedRepositoryHolder` one. Building the holder therefore also builds a fresh
        // repository whenever `FollowedRepository` is its parameter type.
        factory { FollowedAudios() }
        factory { FollowedPrograms() }
        factory { FollowedPodcasts() }
        factory { GetFollowedVideos() }
        factory { GetFollowedSections() }
        factory { ObserveUserInterestsUseCase(get()) }
        factory { FollowedRepository(get(), get()) }
        factory { FollowedRepositoryHolder(get()) }
        factory { RefreshLive() }
        factory { ConfirmSplashUseCase(get()) }
        factory { AppPreferences(get()) }
        factory { ObserveDidomiConfig(get()) }
        // The notification observers, subscribers, view models and holders in this block take no
        // constructor arguments. Only `PushRepositoryUseCase` and `RepositoryHolder` call `get()`,
        // so they are the only two here whose creation can fail on a missing binding.
        factory { ObserveCommonNotifications() }
        factory { StationNotificationsObserver() }
        factory { ObserveProgramNotifications() }
        factory { ObserveSectionNotifications() }
        factory { NotificationsDependencies() }
        factory { PushManagerHolder() }
        factory { SectionSubscriptionRepositoryHolder() }
        factory { PushRepositoryUseCase(get()) }
        factory { ProgramPushSubscriber() }
        factory { PodcastPushSubscriber() }
        factory { SubscribeSectionViewModel() }
        factory { ProgramSubscriptionRepositoryHolder() }
        factory { LazyRepositoryHolder() }
        factory { UnsubscribeProgramViewModel() }
        factory { UnsubscribePodcastViewModel() }
        factory { UnsubscribeSectionPushNotifications() }
        factory { UnsubscribeAllViewModel() }
        factory { GetPushNotifications() }
        factory { RepositoryHolder(get()) }
        // Every download binding from `AudioDownloadObserver` to `ResetFailedDownloads` takes no
        // constructor argument, so Koin builds it without resolving anything. A new one comes back
        // on each request, so holders such as `DownloadSettingsHolder` and `WifiSettingsHolder`
        // are distinct objects for each class that receives them.
        factory { AudioDownloadObserver() }
        factory { DownloadSettingsHolder() }
        factory { WifiSettingsHolder() }
        factory { StartDownload() }
        factory { CancelDownload() }
        factory { DeleteDownload() }
        factory { ObserveDownloadedAudio() }
        factory { AudioSettingsHolder() }
        factory { CheckOnlyWifiConfig() }
        factory { CheckConfirmDownloadConfig() }
        factory { DownloadSyncController() }
        factory { UpdateOnlyWifiConfig() }
        factory { UpdateConfirmDownloadConfig() }
        factory { UpdateMaxSizeMemoryConfig() }
        factory { ConfirmDownload() }
        factory { CheckConfirmAndDeleteDownload() }
        factory { DownloadServiceProvider() }
        factory { GetDownloadedSize() }
        factory { ChangeDownloadStateToIdle() }
        factory { ResetFailedDownloads() }
        // `SearchUseCase` resolves one argument, while `GetSearchPredictions` above is built with
        // none, so the two do not share any dependency through this module.
        factory { SearchUseCase(get()) }
        factory { SyncManager() }
        factory { GetMaxLowDelay(get()) }
        factory { GetDalriRa(get()) }
        // `ProgressUseCase`, `ProgressRepositoryHolder` and `ProgressRepositoryWrapper` each
        // resolve one argument. If one of them receives another, every request builds a new object
        // at each level of that chain.
        factory { ProgressUseCase(get()) }
        factory { ProgressRepositoryHolder(get()) }
        factory { ProgressRepositoryWrapper(get()) }
        // The three alarm use cases each resolve their single argument separately. A save followed
        // by a load works on the same data only if that argument's type resolves to something
        // shared.
        factory { AlarmDeleteUseCase(get()) }
        factory { AlarmLoadUseCase(get()) }
        factory { AlarmSaveUseCase(get()) }
        // This is the only `single` in this function. Koin creates `SessionRepository` on its
        // first request, passing the `LoginApi` resolved at that moment, then returns that same
        // instance to every later request from the factories around it. The explicit `<LoginApi>`
        // fixes the lookup type, and since this function declares no `LoginApi`, one must be
        // loaded from another module before the first request.
        single { SessionRepository(get<LoginApi>()) }
        // `AnonymousLoginUseCase` is rebuilt on each request. If its parameter is
        // `SessionRepository`, every copy still receives the one shared instance above.
        factory { AnonymousLoginUseCase(get()) }
        // Both arguments are resolved anew per request. Two `NetworkStatusObserver` objects
        // therefore hold separate copies of any factory-bound dependency.
        factory { NetworkStatusObserver(get(), get()) }
        // `GetCurrentRadioStation` resolves four arguments and `UpdateCurrentRadioStation` three,
        // each built at request time. Declaring them after the station helpers changes nothing,
        // because lookup is by type rather than by position.
        factory { GetCurrentRadioStation(get(), get(), get(), get()) }
        factory { UpdateCurrentRadioStation(get(), get(), get()) }
        factory { UpdateRadioStationFromOnboarding(get(), get()) }
        // The podcasts tab's list of every programme (SerPodProgramListViewModel).
        factory { AllProgramsUseCase(get(), get()) }
        // News detail: the queue loader its audio blocks play through.
        factory { app.news2.PlayerInteractor(get()) }
    }
}

/** The use cases and view models of [defineDependencies], as the start loads them. */
object UseCaseModule {
/**
 * Built once when the object loads. Loading it only records the definition lambdas above, and no
 * class is instantiated until it is first requested.
 */
val module: Module = module {
    // `this` is the Module under construction in `module { }`, so every definition lands directly
    // on `UseCaseModule.module`. Koin serves none of them until this Module is loaded into a
    // started Koin context.
    defineDependencies(this)
}
}

