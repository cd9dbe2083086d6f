package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import alarm.AlarmController
import alarm.Player
import app.alarms.AlarmStorage
import ads2.AdsRepository
import app.analytics.AnalyticsTracker
import app.data.api.AudioApi
import app.api.services.CoverPageApi
import ser.oembed.InstagramEmbedService
import ser.oembed.OembedService
import app.api.services.ProgramApi
import audio.podcast.AudioPodcastLoader
import audio.podcast.AudioRemoteDataSource
import app.audio.podcast.AudioScheduleDataSource
import audio.service.AudioItemsApi
import audio.service.AudioTagApi
import app.audio2.AudioService
import app.config2.BottomNavigationConfig
import app.miviria.MiviRiaService
import app.data.api.AudioDetailsApi
import app.data.api.HomepageApi
import app.data.api.LiveContentApi
import app.data.api.LoginApi
import app.data.api.RadioStationApi
import app.data.api.ScheduleApi
import app.data.detail.ProgramDetailLoader
import app.data.detail.ProgramDetailRepository
import app.data.detail.SectionDetailRepository
import app.di.ApiDefinitions
import app.di.ComponentProvider
import app.di.FacebookRetrofitClient
import app.di.GoogleRetrofitClient
import app.di.JwtRetrofitInstance
import app.di.LocalSettings
import app.di.LocalSettingsStore
import app.di.PlatformRetrofitClient
import app.di.RadioPodcastRetrofitClient
import app.di.RadioRetrofitClient
import app.di.Retrofit2Client
import app.di.RetrofitClient
import app.di.ServiceDefinitions
import app.repository.SharedPreferencesRepository
import app.di.TwitterRetrofitClient
import app.repository.UserIdPreference
import app.download2.DownloadManagerProvider
import app.download2.DownloadRepository
import app.download2.DownloadRequestBuilder
import app.download2.FetchFactory
import favourites.FavouritesRepository
import app.firebase.config.LowDelayRepository
import app.google.time.GoogleApiService
import zalvovia.GoogleService
import app.home2.HomeStateLoader
import app.home2.HomeStateSource
import app.interest.repository.InterestContentRepository
import app.interest.repository.InterestRepository
import app.location.ContextPermissionHelper
import app.login.mail.SendMailRepository
import app.login.mail.SendMailRepositoryCRCL
import app.galrerel.GalrerelSessionTracker
import galrerel.GalrerelTracker
import app.mycontent.ShowApi
import app.mycontent.ShowContentApi
import app.mycontent.ShowServiceApi
import app.net.HeaderInterceptor
import app.net.UnavailableInterceptor
import app.net.auth.AuthInterceptorFactory
import app.net.auth.CrclLoginService
import app.net.auth.HeaderTokenProvider
import app.net.auth.LoginService
import app.net.auth.LoginSessionService
import app.net.auth.LoginStatusChecker
import app.net.auth.TokenAuthenticator
import news.NewsRepository
import news.api.NewsService
import app.notifications.AlertTagsRepository
import app.notifications.NotificationsRepository
import app.player3.AudioPlayerStore
import service.RegisterServiceCRCL as PlaybackQueue
import service.RegisterService as PlaybackStore
import app.player3.PlayerProvider
import app.podcast2.StationProgramsViewModel
import app.melvatra.MiviRiaRepository
import app.melvatra.MelvaTraRepository
import app.podcasts.ElriNoRepository
import podcast.api.PodcastDetailsApi
import app.prefs.LocalPreferencesStore
import app.prefs.PreferencesStore
import app.progress2.ProgressRepository
import app.register2.AttachRsRepository
import app.register2.RegisterRepository
import app.register2.TopicsRegisterRepository
import app.repository.AggregatedContentRepository
import app.repository.ContentDataSource
import app.repository.ContentRepository
import app.repository.ContentSourceRepository
import app.repository.CoverRepository
import app.repository.GrillRepository
import app.repository.LocalContentRepository
import app.repository.LocalDataSource
import app.repository.NewsIn3MinutesRepository
import app.repository.UserIdRepository
import app.repository.UserSessionRepository
import app.search.SearchDataRepository
import app.search.SearchQueryService
import app.search.SearchRepository
import app.search.SearchService
import app.state.DownloadStore
import app.text.font.ContextHolder
import app.timer2.TimerUpdateRepository
import app.unregister.AccountApi
import app.unregister.CheckUserRepository
import app.unregister.MobileServiceApi as CrclServiceApi
import app.unregister.UnregisterMailRepository
import app.unregister.UserReleaseRepository
import app.unregister.UserReleaseStore
import userpreferences.UserPreferencesRepository
import video.carousel.VideoCarruselContentRepository
import app.videoapi.VideoContentApi
import app.walkthrough.WalkThroughRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {

    /**
     * Definitions are resolved lazily on first get, so declaration order does not matter. For
     * example, LocalContentRepository may precede LocalDataSource and ContextHolder may precede
     * PlayerProvider. A dependency cycle would surface only at the first resolution.
     */
    val module: Module = module {

        // Held as a single, so CheckUserRepository and any other consumer observe the same session
        // state.
        single<UserSessionRepository> { UserSessionRepository() }

        single<CheckUserRepository> {
            CheckUserRepository(
                accountApi = get<AccountApi>(),
                tokenProvider = get(),
                preferencesStore = get(named("shared_preferences")),
                userSessionRepository = get<UserSessionRepository>(),
                ioDispatchers = get<CoroutineDispatcher>()
            )
        }

        single<UnregisterMailRepository> {
            UnregisterMailRepository(
                api = get<CrclServiceApi>(),
                ioDispatchers = get<CoroutineDispatcher>()
            )
        }

        single<UserReleaseRepository> {
            UserReleaseRepository(
                accountApi = get<AccountApi>(),
                ioDispatchers = get<CoroutineDispatcher>(),
                defaultDispatchers = get<CoroutineDispatcher>(named("default_dispatch")),
                tokenProvider = get(),
                unsubscribeFirebaseService = get(),
                topicsUnsubscribedListProvider = get()
            )
        }

        single<RegisterRepository> {
            RegisterRepository(
                accountApi = get<AccountApi>(),
                ioDispatchers = get<CoroutineDispatcher>(),
                defaultDispatchers = get<CoroutineDispatcher>(named("default_dispatch")),
                unsubscribeFirebaseService = get(),
                flicksApi = get()
            )
        }

        single<TopicsRegisterRepository> {
            TopicsRegisterRepository(
                accountApi = get<AccountApi>(),
                ioDispatchers = get<CoroutineDispatcher>(),
                subscribeFirebaseService = get(),
                topicsListProvider = get()
            )
        }

        single<SendMailRepository> {
            SendMailRepository(
                api = get<CrclServiceApi>(),
                ioDispatchers = get<CoroutineDispatcher>()
            )
        }

        single<SendMailRepositoryCRCL> {
            SendMailRepositoryCRCL(
                api = get<CrclServiceApi>(),
                ioDispatchers = get<CoroutineDispatcher>()
            )
        }

        single<AttachRsRepository> { AttachRsRepository() }

        single<PreferencesStore> {
            PreferencesStore(
                context = get<Context>(),
                sharedPreferencesRepository = get<SharedPreferencesRepository>()
            )
        }

        single<ContentRepository> {
            ContentRepository(
                service = get(),
                userIdPreference = get<UserIdPreference>(),
                analyticsTracker = get<AnalyticsTracker>()
            )
        }

        single<GrillRepository> {
            GrillRepository(audioService = get<AudioService>())
        }

        single<ApiDefinitions> {
            ApiDefinitions(
                podcastDetailsService = get(),
                audioService = get<AudioService>(),
                programApiService = get()
            )
        }

        // Registered as a single, this object lives as long as the Koin container, not a screen's
        // lifecycle.
        single<StationProgramsViewModel> {
            StationProgramsViewModel(
                apiDefinitions = get<ApiDefinitions>(),
                preferencesStore = get<PreferencesStore>()
            )
        }

        // This needs the Application type itself. A plain Context definition does not satisfy
        // get<Application>().
        single<ComponentProvider> {
            ComponentProvider(get<Application>())
        }

        single<UserIdRepository> {
            UserIdRepository(get(named("preferences")))
        }

        single<GalrerelTracker> {
            GalrerelTracker(context = get<Context>())
        }

        single<ContentDataSource> {
            ContentDataSource(service = get())
        }

        // LocalDataSource is declared below. That is fine because it is resolved when this
        // repository is first requested.
        single<LocalContentRepository> {
            LocalContentRepository(
                localDataSource = get<LocalDataSource>(),
                contentDataSource = get<ContentDataSource>()
            )
        }

        single<LocalDataSource> {
            LocalDataSource(provider = get<ComponentProvider>())
        }

        single<NewsRepository> {
            NewsRepository(
                mainApi = get(named("content_api"))
            )
        }

        single<LocalPreferencesStore> {
            LocalPreferencesStore(context = get<Context>())
        }

        single<InterestRepository> {
            InterestRepository(
                provider = get()
            )
        }

        single<NotificationsRepository> {
            NotificationsRepository(context = get<Context>())
        }

        single<AlertTagsRepository> {
            AlertTagsRepository(
                ioDispatcher = get<CoroutineDispatcher>()
            )
        }

        single<ElriNoRepository> {
            ElriNoRepository(
                context = get<Context>(),
                database = get()
            )
        }

        single<ServiceDefinitions> {
            ServiceDefinitions(audioStatusService = get())
        }

        single<ProgressRepository> {
            ProgressRepository(progressService = get())
        }

        single<AlarmController> {
            AlarmController()
        }

        single<SearchRepository> {
            SearchRepository(context = get<Context>())
        }

        single<WalkThroughRepository> {
            WalkThroughRepository(walkThroughService = get())
        }

        single<MiviRiaRepository> {
            MiviRiaRepository(
                service = get<MiviRiaService>(),
                ioDispatchers = get<CoroutineDispatcher>()
            )
        }

        single<MelvaTraRepository> {
            MelvaTraRepository(
                coverMiviRiaRepository = get(),
                miviRiaRepository = get<MiviRiaRepository>()
            )
        }

        single<CoverRepository> {
            CoverRepository(service = get())
        }

        single<VideoCarruselContentRepository> {
            VideoCarruselContentRepository(
                contentProvider = get()
            )
        }

        single<ContentSourceRepository> {
            ContentSourceRepository(
                source = get()
            )
        }

        single<InterestContentRepository> {
            InterestContentRepository(
                interestContentApi = get()
            )
        }

        single<UserPreferencesRepository> {
            UserPreferencesRepository(
                context = get<Context>(),
                userPreferencesApi = get()
            )
        }

        // Every argument uses getOrNull, so a missing definition yields null instead of failing
        // resolution. The repository must tolerate any of these being absent, including the
        // unqualified String user id.
        single<AggregatedContentRepository> {
            AggregatedContentRepository(
                userId = getOrNull<String>(),
                newsContentApi = getOrNull(),
                tvContentApi = getOrNull(),
                searchService = getOrNull<SearchService>(),
                podcastApiService = getOrNull()
            )
        }

        single<UnavailableInterceptor> {
            UnavailableInterceptor()
        }

        single<DownloadStore> {
            DownloadStore(context = get<Context>())
        }

        single<HeaderTokenProvider> {
            HeaderTokenProvider(
                tokenProvider = get()
            )
        }

        single<NewsIn3MinutesRepository> {
            NewsIn3MinutesRepository(get())
        }

        single<LowDelayRepository> {
            LowDelayRepository(get())
        }

        single<ProgramDetailRepository> {
            ProgramDetailRepository(get())
        }

        single<AdsRepository> {
            AdsRepository(get<Context>())
        }

        // Each request gets a fresh loader, but all loaders share the single
        // ProgramDetailRepository.
        factory<ProgramDetailLoader> {
            ProgramDetailLoader(get<ProgramDetailRepository>())
        }

        // A new authenticator is built per request, while the token provider it receives comes
        // from the container.
        factory<TokenAuthenticator> {
            TokenAuthenticator(get())
        }

        // This is a single, while AudioScheduleDataSource below is a factory with the same
        // arguments. Only this one keeps state across injections.
        single<AudioRemoteDataSource> {
            AudioRemoteDataSource(
                api = get(),
                schedules2Api = get()
            )
        }

        // This is a factory, so each injection builds a new data source. Both APIs are still
        // resolved from the container and may be shared singletons.
        factory<AudioScheduleDataSource> {
            AudioScheduleDataSource(
                api = get(),
                schedules2Api = get()
            )
        }

        factory<AudioPodcastLoader> {
            AudioPodcastLoader(
                remoteDataSource = get<AudioRemoteDataSource>(),
                ioDispatcher = get<CoroutineDispatcher>(named("io_dispatch"))
            )
        }

        single<ShowApi> {
            ShowApi()
        }

        single<ShowServiceApi> {
            ShowServiceApi(sexyShowService = get())
        }

        single<SearchService> {
            SearchService(searchApiService = get())
        }

        single<ContextPermissionHelper> {
            ContextPermissionHelper(context = get<Context>())
        }

        // The dependency is PlayerProvider, not a Context. Resolving this also creates the
        // PlayerProvider singleton if it does not exist yet.
        single<ContextHolder> {
            ContextHolder(service = get<PlayerProvider>())
        }

        single<PlayerProvider> {
            PlayerProvider(
                context = get<Context>(),
                podcastApiService = get()
            )
        }

        single<FavouritesRepository> {
            FavouritesRepository()
        }

        // The singleton comes from the class's own getInstance(), so code that calls it directly
        // and code injected here share one object.
        single<TimerUpdateRepository> {
            TimerUpdateRepository.getInstance()
        }

        single<DownloadRepository> {
            DownloadRepository(context = get<Context>())
        }

        single<GalrerelSessionTracker> {
            GalrerelSessionTracker(context = get<Context>())
        }

        single<DownloadManagerProvider> {
            DownloadManagerProvider(context = get<Context>())
        }

        // A factory, so each download request starts from a new builder rather than reusing state
        // from a previous one.
        factory<DownloadRequestBuilder> {
            DownloadRequestBuilder(context = get<Context>())
        }

        single<HomeStateSource> {
            HomeStateSource(context = get<Context>())
        }

        // A new loader per injection, while HomeStateSource above is shared.
        factory<HomeStateLoader> {
            HomeStateLoader(context = get<Context>())
        }

        // The string is the on-disk preferences file name. Renaming it starts from an empty file
        // and abandons values already stored under the old name.
        single<SharedPreferences>(named("preferences")) {
            get<Context>().getSharedPreferences(
                "preferences",
                Context.MODE_PRIVATE
            )
        }

        // The qualifier and the file name are the same string. CheckUserRepository looks this up
        // by named("shared_preferences"), so both must change together.
        single<SharedPreferences>(named("shared_preferences")) {
            get<Context>().getSharedPreferences(
                "shared_preferences",
                Context.MODE_PRIVATE
            )
        }

        single<LoginService> {
            LoginService(context = get<Context>())
        }

        single<LoginStatusChecker> {
            LoginStatusChecker(
                loginService = get<LoginService>(),
                loginSettings = get<LoginService>()
            )
        }

        single<UserReleaseStore> {
            UserReleaseStore(context = get<Context>())
        }

        single<CrclLoginService> {
            CrclLoginService(context = get<Context>())
        }

        single<PlaybackStore> {
            PlaybackStore(context = get<Context>())
        }

        // PlaybackQueue.getInstance supplies the object, so the queue injected here is also
        // reachable outside Koin.
        single<PlaybackQueue> {
            PlaybackQueue.getInstance(get<Context>())
        }

        // Every RetrofitClient here is registered under a name. An unqualified
        // get<RetrofitClient>() therefore finds no definition, and callers must pass the exact
        // qualifier.
        single<RetrofitClient>(named("session_retrofit")) {
            JwtRetrofitInstance(context = get<Context>())
        }

        single<LoginApi> {
            LoginApi(
                retrofitClient = get<RetrofitClient>(named("session_retrofit")),
                context = get<Context>()
            )
        }

        single<RetrofitClient>(named("auth_retrofit")) {
            RetrofitClient()
        }

        single<SearchDataRepository> {
            SearchDataRepository(
                context = get<Context>(),
                remoteDataSource = get(),
                prefsDataSource = get()
            )
        }

        single<SearchQueryService> {
            SearchQueryService(searchApiService = get())
        }

        single<ScheduleApi> {
            ScheduleApi(context = get<Context>())
        }

        single<CoverPageApi> {
            CoverPageApi(context = get<Context>())
        }

        single<ProgramApi> {
            ProgramApi(context = get<Context>())
        }

        single<AudioApi> {
            AudioApi()
        }

        single<RadioStationApi> {
            RadioStationApi(context = get<Context>())
        }

        single<LiveContentApi> {
            LiveContentApi(context = get<Context>())
        }

        single<SectionDetailRepository> {
            SectionDetailRepository(context = get<Context>())
        }

        single<LocalSettings> {
            LocalSettings(context = get<Context>())
        }

        single<LocalSettingsStore> {
            LocalSettingsStore(context = get<Context>())
        }

        single<MiviRiaService> {
            MiviRiaService(context = get<Context>())
        }

        single<NewsService> {
            NewsService(context = get<Context>())
        }

        single<GoogleService> {
            GoogleService(context = get<Context>())
        }

        single<ShowContentApi> {
            ShowContentApi(context = get<Context>())
        }

        // This is a factory, so every get<AudioService>() builds a new instance. GrillRepository
        // and ApiDefinitions each hold their own AudioService, not a shared one.
        factory<AudioService> {
            AudioService(context = get<Context>())
        }

        single<InstagramEmbedService> {
            InstagramEmbedService(context = get<Context>())
        }

        single<OembedService> {
            OembedService(context = get<Context>())
        }

        single<GoogleApiService> {
            GoogleApiService(context = get<Context>())
        }

        single<AudioDetailsApi> {
            AudioDetailsApi(context = get<Context>())
        }

        single<PodcastDetailsApi> {
            PodcastDetailsApi(context = get<Context>())
        }

        single<AudioItemsApi> {
            AudioItemsApi(context = get<Context>())
        }

        single<AudioTagApi> {
            AudioTagApi(context = get<Context>())
        }

        single<HomepageApi> {
            HomepageApi(context = get<Context>())
        }

        single<AudioPlayerStore> {
            AudioPlayerStore()
        }

        single<VideoContentApi> {
            VideoContentApi(context = get<Context>())
        }

        single<LoginSessionService> {
            LoginSessionService(context = get<Context>())
        }

        single<RetrofitClient>(named("google")) {
            GoogleRetrofitClient(context = get<Context>())
        }

        single<RetrofitClient>(named("facebook_retrofit")) {
            FacebookRetrofitClient(context = get<Context>())
        }

        single<RetrofitClient>(named("twitter_retrofit")) {
            TwitterRetrofitClient(context = get<Context>())
        }

        single<RetrofitClient>(named("ser_retrofit")) {
            RadioRetrofitClient(context = get<Context>())
        }

        single<RetrofitClient>(named("ser_podcast_retrofit")) {
            RadioPodcastRetrofitClient(context = get<Context>())
        }

        single<RetrofitClient>(named("content_api")) {
            Retrofit2Client(context = get<Context>())
        }

        single<RetrofitClient>(named("nordetor_api")) {
            PlatformRetrofitClient(context = get<Context>())
        }

        single<AuthInterceptorFactory> {
            AuthInterceptorFactory(context = get<Context>())
        }

        single<HeaderInterceptor> {
            HeaderInterceptor()
        }

        single<AnalyticsTracker> {
            AnalyticsTracker(context = get<Context>())
        }

        // FirebaseAnalytics.getInstance already returns one instance per process. Wrapping it in
        // single only fixes which Context is passed on first use.
        single<FirebaseAnalytics> {
            FirebaseAnalytics.getInstance(get<Context>())
        }

        single<BottomNavigationConfig> {
            BottomNavigationConfig(context = get<Context>())
        }

        // A new Player per injection. Two holders never share playback state through this
        // definition.
        factory<Player> {
            Player(context = get<Context>())
        }

        // A new AlarmStorage per injection, while AlarmController stays a single shared instance.
        factory<AlarmStorage> {
            AlarmStorage(context = get<Context>())
        }

        // A new FetchFactory per injection, while DownloadRepository and DownloadManagerProvider
        // are shared.
        factory<FetchFactory> {
            FetchFactory(context = get<Context>())
        }

        // Although this is a factory, FirebaseAuth.getInstance() returns the default app's shared
        // instance, so every injection point receives the same object.
        factory<FirebaseAuth> {
            FirebaseAuth.getInstance()
        }
    }
}
