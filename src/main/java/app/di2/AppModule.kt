/*
 * Declares the app's Koin dependency graph: repositories, use cases, player and download managers,
 * and the Retrofit clients with the service interfaces made from them. Each Retrofit client is a
 * named single, and each HTTP service is built by calling create on the client found by its string
 * qualifier, so the qualifier decides which backend a service talks to. Repositories receive their
 * services, Context, SharedPreferences and dispatchers through get(), matched by parameter type
 * or, for the preference files, by name. A single is built once and reused by every later get in
 * the same Koin application, while a factory builds a fresh object on each get, so that choice
 * decides whether state is shared.
 */
package app.di2

import retrofit2.Retrofit
import android.content.Context
import android.content.SharedPreferences
import alarm.AlarmController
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
import audio.service.AudioItemsApi
import audio.service.AudioTagApi
import app.audio2.AudioService
import app.audio2.AudioServiceSource
import app.config2.BottomNavigationConfig
import app.miviria.MiviRiaService
import app.data.api.HomepageApi
import app.data.api.LiveContentApi
import app.data.api.LoginApi
import app.data.api.RadioStationApi
import app.data.api.ScheduleApi
import app.sectiondetail.ProgramDetailLoader
import app.data.detail.ProgramDetailRepository
import app.tod.SERNordetorTodInterceptor
import app.repository.RadioPlayerStateHolder
import app.download.DownloadPreferences
import app.download2.DownloadManager
import app.download2.DownloadManagerImpl
import app.mycontent.ShowApi
import com.tritondigital.ads.a_2 as TritonAdLoader
import app.api.MelvaTraService
import app.unregister.AccountApi
import app.unregister.MobileServiceApi
import app.repository.SharedPreferencesRepository
import app.repository.NetworkRepository
import app.player6.PlayerEventDispatcher
import app.media.PlaybackLifecycleCallbacks
import galrerel.CompassTrackingRepository
import api.ProgramDetailApi
import app.data.detail.SectionDetailRepository
import app.di.ComponentProvider
import app.di.FacebookRetrofitClient
import app.di.GoogleRetrofitClient
import app.di.JwtRetrofitInstance
import app.di.PlatformRetrofitClient
import app.di.RadioPodcastRetrofitClient
import app.di.RadioRetrofitClient
import app.di.Retrofit2Client
import app.di.RetrofitClient
import app.di.TwitterRetrofitClient
import app.repository.UserIdPreference
import app.download2.DownloadManagerProvider
import favourites.FavouritesRepository
import app.firebase.config.LowDelayRepository
import zalvovia.GoogleService
import app.home2.HomeStateSource
import app.interest.repository.InterestRepository
import app.location.ContextPermissionHelper
import app.login.mail.SendMailRepository
import app.login.mail.SendMailRepositoryCRCL
import galrerel.GalrerelTracker
import app.net.UnavailableInterceptor
import app.net.auth.CrclLoginService
import app.net.auth.LoginService
import news.NewsRepository
import news.api.NewsService
import app.notifications.AlertTagsRepository
import app.notifications.NotificationsRepository
import app.playback.PlaybackQueue
import app.player3.PlayerProvider
import app.podcast2.StationProgramsViewModel
import app.melvatra.MiviRiaRepository
import app.miviria.CoverMiviRiaRepository
import app.melvatra.MelvaTraRepository
import app.podcasts.ElriNoRepository
import app.automotive.live.GetFeatureUseCase
import podcast.api.PodcastDetailsApi
import app.progress2.ProgressRepository
import app.register2.AttachRsRepository
import app.register2.RegisterRepository
import app.repository.ContentDataSource
import app.repository.ContentRepository
import app.repository.CoverRepository
import app.repository.GrillRepository
import app.repository.LocalDataSource
import app.repository.NewsIn3MinutesRepository
import app.repository.UserIdRepository
import app.repository.UserSessionRepository
import app.search.SearchRepository
import app.search.SearchService
import app.state.DownloadStore
import flag.FlagDataImpl
import com.google.firebase.database.DatabaseReference
import tracking.TrackingService
import app.splash2.SplashService
import app.splash2.SplashConfimRepository
import app.text.font.ContextHolder
import app.timer2.TimerUpdateRepository
import app.unregister.CheckUserRepository
import app.unregister.UnregisterMailRepository
import app.unregister.UserReleaseRepository
import userpreferences.UserPreferencesRepository
import video.carousel.VideoCarruselContentRepository
import app.videoapi.VideoContentApi
import app.walkthrough.WalkThroughRepository
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.download.SERDownloadManager
import model.toggle.SizeResolver
import app.auto.ContentManager
import app.auto.NetworkMonitor
import app.auto.PlaylistManager
import app.auto.SessionHolder
import app.automotive.live.GetAlternativeSignalUseCase
import app.automotive.live.GetGrillUseCase
import app.automotive.live.GetLiveSignalUseCase
import app.automotive.live.GetRadioStationsUseCase

/**
 * Holds a single Module value; the definitions become resolvable only once AppModule.module is
 * loaded into a Koin application, and nothing here starts Koin itself.
 */
object AppModule {

    /**
     * Definitions are resolved lazily on first get, so declaration order does not matter. For
     * example, LocalDataSource may precede ComponentProvider and CoverRepository may precede
     * HomepageApi. A dependency cycle would surface only at the first resolution.
     */
    val module: Module = module {

        // The TOD ads repository and its remote data source, as CoreDefinitions and
        // ScreenDefinitions declare them; SERApplication's TOD interceptor reads through them.
        includes(
            CoreDefinitions().getTodAdsRepositoryModule(),
            ScreenDefinitions().buildDataSourceModule()
        )

        // Triton's on-demand ad loader: each TOD data source gets its own.
        factory<TritonAdLoader> { TritonAdLoader() }

        single<SERNordetorTodInterceptor> {
            // get() takes its type from the _todRepository parameter, so it resolves the
            // repository supplied by the modules pulled in through includes above; if none
            // matches, the first get of the interceptor fails.
            SERNordetorTodInterceptor(_todRepository = get())
        }

        // The player state the splash and the login read; one per app.
        single<RadioPlayerStateHolder> { RadioPlayerStateHolder() }

        single<DownloadPreferences> {
            // This module declares no Context, so every get<Context>() here depends on the Koin
            // application supplying one, for example through androidContext.
            DownloadPreferences(context = get())
        }

        // Registered only under the DownloadManager type, so get<DownloadManagerImpl>() finds no
        // definition; DownloadManagerProvider and SERDownloadManager further down are separate
        // singles, not this instance.
        single<DownloadManager> { DownloadManagerImpl() }

        // Held as a single, so every consumer observes the same session state.
        single<UserSessionRepository> { UserSessionRepository(get(), get(), get(), get(), get()) }

        single<CheckUserRepository> {
            // service and serviceCRCL are each matched by their declared parameter type, so if
            // both parameters had the same type they would receive the same single.
            CheckUserRepository(
                service = get(),
                serviceCRCL = get()
            )
        }

        single<UnregisterMailRepository> {
            UnregisterMailRepository(
                service = get(),
                serviceCRCL = get()
            )
        }

        single<UserReleaseRepository> {
            UserReleaseRepository(
                service = get(),
                serviceCRCL = get()
            )
        }

        single<RegisterRepository> {
            // Besides the two services, the repository takes the Context resolved by type, the
            // same instance every get<Context>() in this module returns.
            RegisterRepository(
                registerService = get(),
                registerServiceCRCL = get(),
                context = get()
            )
        }

        single<SendMailRepository> {
            // The parameter name loginService does not pick the service; the parameter's type
            // does, so this repository and SendMailRepositoryCRCL below can receive different
            // services while sharing the name.
            SendMailRepository(
                loginService = get()
            )
        }

        single<SendMailRepositoryCRCL> {
            SendMailRepositoryCRCL(
                loginService = get()
            )
        }

        // Positional get() calls are typed from the constructor's parameters, so reordering two
        // parameters of different types needs no change here, but adding a parameter needs another
        // get().
        single<AttachRsRepository> { AttachRsRepository(get(), get()) }

        single<ContentRepository> {
            ContentRepository(
                service = get(),
                userIdPreference = get<UserIdPreference>(),
                analyticsTracker = get<AnalyticsTracker>()
            )
        }

        single<GrillRepository> {
            GrillRepository(grillService = get())
        }

        single<StationProgramsViewModel> {
            // As a single, this view model is shared by every caller and lives as long as the Koin
            // application; no ViewModelStore owns or clears it.
            StationProgramsViewModel(
                coverPageService = get(),
                getAllProgramsService = get(),
                getBulletines = get()
            )
        }

        // The app's way into the running Koin context, for LocalDataSource.
        single<ComponentProvider> {
            // An empty anonymous object that overrides nothing, so whatever LocalDataSource calls
            // on it comes from ComponentProvider's own default members.
            object : ComponentProvider {}
        }

        single<UserIdRepository> {
            // named("preferences") must equal the qualifier on the SharedPreferences definition
            // further down; that file is the only definition under this name, and
            // SharedPreferencesRepository reads the same instance, so both see the same stored
            // values.
            UserIdRepository(get(named("preferences")))
        }

        single<GalrerelTracker> {
            GalrerelTracker(appContext = get())
        }

        single<CompassTrackingRepository> {
            CompassTrackingRepository(context = get())
        }

        single<NetworkRepository> {
            NetworkRepository(context = get())
        }

        // The player's event hub, over the playback session callbacks of the app's context.
        single<PlayerEventDispatcher> {
            // The callbacks object is built inline rather than registered, so the dispatcher is
            // its only holder and no other class can get it from Koin.
            PlayerEventDispatcher(PlaybackLifecycleCallbacks(get<Context>()))
        }

        // The login's same-user mark lives in the "preferences" file.
        single<SharedPreferencesRepository> {
            SharedPreferencesRepository(get(named("preferences")))
        }

        single<ContentDataSource> {
            ContentDataSource(service = get())
        }

        single<LocalDataSource> {
            // The type argument asks for ComponentProvider, which the anonymous single above
            // supplies, so LocalDataSource always works through that one object.
            LocalDataSource(provider = get<ComponentProvider>())
        }

        single<NewsRepository> {
            // The three services come from different clients: oembedService is built on
            // twitter_retrofit, instagramEmbedService on facebook_retrofit, and mainApi is
            // whichever definition matches its parameter type.
            NewsRepository(
                mainApi = get(),
                instagramEmbedService = get(),
                oembedService = get()
            )
        }

        single<InterestRepository> {
            InterestRepository(
                interestService = get()
            )
        }

        single<NotificationsRepository> {
            NotificationsRepository(firebaseDatabase = get())
        }

        single<AlertTagsRepository> {
            // userIdRepository resolves to the UserIdRepository single, the same instance
            // UserPreferencesRepository receives, so both work from one user id source.
            AlertTagsRepository(
                userIdRepository = get(),
                firebaseDatabase = get()
            )
        }

        single<ElriNoRepository> {
            ElriNoRepository(
                service = get()
            )
        }

        // The car's home podcasts: the station's podcasts, each as its newest episode.
        factory { GetFeatureUseCase(get(), get()) }

        single<ProgressRepository> {
            ProgressRepository(
                dispatcher = get(),
                timeRepository = get()
            )
        }

        single<AlarmController> {
            AlarmController(get())
        }

        single<SearchRepository> {
            SearchRepository(searchService = get())
        }

        single<WalkThroughRepository> {
            WalkThroughRepository(_firebaseDatabase = get())
        }

        single<MiviRiaRepository> {
            // MiviRiaService is the only service built on ser_podcast_retrofit; the unqualified
            // get<CoroutineDispatcher>() returns the CoroutineDispatcher defined without a name,
            // and a named dispatcher would be picked only with named(...).
            MiviRiaRepository(
                service = get<MiviRiaService>(),
                ioDispatchers = get<CoroutineDispatcher>()
            )
        }

        single<MelvaTraRepository> {
            MelvaTraRepository(
                service = get()
            )
        }

        // The featured cross podcasts and the audio cards read the podcast server through it.
        single<CoverMiviRiaRepository> {
            CoverMiviRiaRepository(service = get())
        }

        single<CoverRepository> {
            CoverRepository(service = get())
        }

        single<VideoCarruselContentRepository> {
            VideoCarruselContentRepository(
                service = get()
            )
        }

        single<UserPreferencesRepository> {
            UserPreferencesRepository(
                userPreferencesManager = get(),
                userIdRepository = get()
            )
        }

        single<UnavailableInterceptor> {
            UnavailableInterceptor()
        }

        single<SERDownloadManager> {
            SERDownloadManager()
        }

        single<SizeResolver> {
            SizeResolver(context = get())
        }

        single<DownloadStore> {
            // Only the DownloadStore type is bound: code asking for FlagDataImpl directly gets no
            // definition, and its two positional arguments are resolved from FlagDataImpl's
            // constructor types.
            FlagDataImpl(get(), get())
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

        // The program and section detail endpoints that ProgramDetailRepository and
        // SectionDetailRepository call.
        single<ProgramDetailApi> {
            get<Retrofit>(named("ser_retrofit")).create(ProgramDetailApi::class.java)
        }

        single<AdsRepository> {
            AdsRepository(get<Context>())
        }

        factory<ProgramDetailLoader> {
            // A new loader on each get, all sharing the one ProgramDetailRepository single, so
            // anything the repository caches is shared while loader state is not.
            ProgramDetailLoader(get<ProgramDetailRepository>())
        }

        single<AudioRemoteDataSource> {
            // The single calls get<AudioService>() once, when it is first built, so it keeps that
            // one AudioService for its whole life even though AudioService is a factory.
            AudioServiceSource(get<AudioService>())
        }

        factory<AudioPodcastLoader> {
            // Each loader is new, but all of them receive the same AudioRemoteDataSource single
            // and therefore the same AudioService.
            AudioPodcastLoader(
                audioRemoteDataSource = get()
            )
        }

        single<SearchService> {
            get<Retrofit>(named("ser_retrofit")).create(SearchService::class.java)
        }

        single<ContextPermissionHelper> {
            ContextPermissionHelper(
                context = get<Context>(),
                permission = get()
            )
        }

        single<ContextHolder> {
            ContextHolder(context = get())
        }

        single<PlayerProvider> {
            // Named arguments tie each get() to a parameter by name, but the instance chosen still
            // follows that parameter's type; renaming a constructor parameter breaks this call at
            // compile time.
            PlayerProvider(
                player = get(),
                analyticsManager = get(),
                downloadRepository = get(),
                userIdRepository = get(),
                galrerelTracker = get(),
                context = get<Context>()
            )
        }

        single<FavouritesRepository> {
            FavouritesRepository(
                get(),
                get()
            )
        }

        single<TimerUpdateRepository> {
            TimerUpdateRepository(get())
        }

        single<DownloadManagerProvider> {
            // A separate single from the DownloadManager and SERDownloadManager definitions; the
            // three are distinct instances, and nothing here links them.
            DownloadManagerProvider()
        }

        single<HomeStateSource> {
            // The fully qualified home2.AlternativeHomeViewModel is bound only as HomeStateSource
            // and held as a single, so no screen scopes it and it keeps its DatabaseReference for
            // the application's life.
            home2.AlternativeHomeViewModel(get<DatabaseReference>())
        }

        single<SharedPreferences>(named("preferences")) {
            // Two distinct files, "preferences" and "shared_preferences", each reached through its
            // own qualifier; MODE_PRIVATE keeps each readable only by this app, and Android
            // returns the same SharedPreferences object for a given name within the process.
            get<Context>().getSharedPreferences(
                "preferences",
                Context.MODE_PRIVATE
            )
        }

        single<SharedPreferences>(named("shared_preferences")) {
            get<Context>().getSharedPreferences(
                "shared_preferences",
                Context.MODE_PRIVATE
            )
        }

        single<LoginService> {
            // Both login services are created on session_retrofit, so they send through the same
            // client, as AccountApi and MobileServiceApi below also do.
            get<Retrofit>(named("session_retrofit")).create(LoginService::class.java)
        }

        single<CrclLoginService> {
            get<Retrofit>(named("session_retrofit")).create(CrclLoginService::class.java)
        }

        // PlaybackQueue is an object, so the queue injected here is also reachable outside Koin.
        single<PlaybackQueue> {
            PlaybackQueue
        }

        // Every Retrofit here is registered under a name (app/di/RetrofitClients.kt builds them).
        // An unqualified get<Retrofit>() therefore finds no definition, and callers must pass the
        // exact qualifier.
        single<Retrofit>(named("session_retrofit")) {
            // JwtRetrofitInstance() runs once, on the first resolution of "session_retrofit";
            // every service created on that name then reuses this Retrofit and whatever
            // configuration it was built with.
            JwtRetrofitInstance()
        }

        // The account endpoints (subscriber check, release, unregister mail) go through the
        // session backend, like the login services.
        single<AccountApi> {
            get<Retrofit>(named("session_retrofit")).create(AccountApi::class.java)
        }

        single<MobileServiceApi> {
            get<Retrofit>(named("session_retrofit")).create(MobileServiceApi::class.java)
        }

        single<LoginApi> {
            // LoginApi is created on auth_retrofit, not on session_retrofit, so this login
            // interface and LoginService do not share a client.
            get<Retrofit>(named("auth_retrofit")).create(LoginApi::class.java)
        }

        single<Retrofit>(named("auth_retrofit")) {
            RetrofitClient()
        }

        single<ScheduleApi> {
            get<Retrofit>(named("ser_retrofit")).create(ScheduleApi::class.java)
        }

        single<CoverPageApi> {
            get<Retrofit>(named("ser_retrofit")).create(CoverPageApi::class.java)
        }

        single<ProgramApi> {
            get<Retrofit>(named("ser_retrofit")).create(ProgramApi::class.java)
        }

        single<AudioApi> {
            get<Retrofit>(named("ser_retrofit")).create(AudioApi::class.java)
        }

        single<RadioStationApi> {
            get<Retrofit>(named("ser_retrofit")).create(RadioStationApi::class.java)
        }

        single<LiveContentApi> {
            get<Retrofit>(named("ser_retrofit")).create(LiveContentApi::class.java)
        }

        single<SectionDetailRepository> {
            SectionDetailRepository(service = get())
        }

        single<MiviRiaService> {
            get<Retrofit>(named("ser_podcast_retrofit")).create(MiviRiaService::class.java)
        }

        single<ShowApi> {
            get<Retrofit>(named("ser_retrofit")).create(ShowApi::class.java)
        }

        single<MelvaTraService> {
            get<Retrofit>(named("ser_retrofit")).create(MelvaTraService::class.java)
        }

        single<NewsService> {
            get<Retrofit>(named("ser_retrofit")).create(NewsService::class.java)
        }

        single<GoogleService> {
            get<Retrofit>(named("google")).create(GoogleService::class.java)
        }

        // This is a factory, so every get<AudioService>() builds a new instance: each holder has
        // its own AudioService, not a shared one.
        factory<AudioService> {
            get<Retrofit>(named("ser_retrofit")).create(AudioService::class.java)
        }

        single<InstagramEmbedService> {
            get<Retrofit>(named("facebook_retrofit")).create(InstagramEmbedService::class.java)
        }

        single<OembedService> {
            get<Retrofit>(named("twitter_retrofit")).create(OembedService::class.java)
        }

        single<PodcastDetailsApi> {
            get<Retrofit>(named("ser_retrofit")).create(PodcastDetailsApi::class.java)
        }

        single<AudioItemsApi> {
            get<Retrofit>(named("ser_retrofit")).create(AudioItemsApi::class.java)
        }

        single<AudioTagApi> {
            get<Retrofit>(named("ser_retrofit")).create(AudioTagApi::class.java)
        }

        single<HomepageApi> {
            // HomepageApi is the only service created on content_api, so UnavailableInterceptor
            // sees only homepage calls.
            get<Retrofit>(named("content_api")).create(HomepageApi::class.java)
        }

        single<VideoContentApi> {
            get<Retrofit>(named("ser_retrofit")).create(VideoContentApi::class.java)
        }

        single<Retrofit>(named("google")) {
            GoogleRetrofitClient()
        }

        single<Retrofit>(named("facebook_retrofit")) {
            FacebookRetrofitClient()
        }

        single<Retrofit>(named("twitter_retrofit")) {
            TwitterRetrofitClient()
        }

        single<Retrofit>(named("ser_retrofit")) {
            // Most service interfaces in this module are created on this client, so a change to
            // how it is built reaches all of them at once.
            RadioRetrofitClient()
        }

        single<Retrofit>(named("ser_podcast_retrofit")) {
            RadioPodcastRetrofitClient()
        }

        // The home content client reports through UnavailableInterceptor whether the service is down.
        single<Retrofit>(named("content_api")) {
            // UnavailableInterceptor is a single, so the instance inside this client is the same
            // one any other class gets from Koin, and they share its state.
            Retrofit2Client(get<UnavailableInterceptor>())
        }

        single<TrackingService> {
            get<Retrofit>(named("ser_retrofit")).create(TrackingService::class.java)
        }

        single<SplashService> {
            get<Retrofit>(named("ser_retrofit")).create(SplashService::class.java)
        }

        single<SplashConfimRepository> {
            SplashConfimRepository(service = get())
        }

        single<Retrofit>(named("nordetor_api")) {
            PlatformRetrofitClient()
        }

        single<AnalyticsTracker> {
            // The same tracker instance ContentRepository asks for by explicit type, built once
            // from the Context.
            AnalyticsTracker(get<Context>())
        }

        single<BottomNavigationConfig> {
            BottomNavigationConfig()
        }

        factory<AlarmStorage> {
            // A factory, so each get builds a new AlarmStorage around the same Context, and any
            // in-memory state is not shared between holders.
            AlarmStorage(get<Context>())
        }

        factory<FirebaseAuth> {
            // Although declared as a factory, FirebaseAuth.getInstance() returns the default
            // Firebase app's shared instance, so every get yields the same object.
            FirebaseAuth.getInstance()
        }

        // Downloads: where the files go (app.coroutines.DefinitionFactory case 3), the Room
        // database "media_database" (app.coroutines.ServiceDefinitions case 5) and its rows.
        single<model.toggle.FileStore> { app.coroutines.DefinitionFactory(3)(this, it) as model.toggle.FileStore }
        // As with FileStore above, this is the Koin Scope and it is the definition's
        // ParametersHolder, both passed to the invoked object; the cast with as throws
        // ClassCastException at first resolution if the result has another type.
        single<com.nordetor.serdownloadmanager.data.room.MediaDatabase> {
            app.coroutines.ServiceDefinitions(5)(this, it) as com.nordetor.serdownloadmanager.data.room.MediaDatabase
        }
        // MediaDataSource is bound to a MediaRepository built with no arguments, so nothing here
        // hands it the MediaDatabase single; any link between them is made inside MediaRepository.
        single<app.media.room.MediaDataSource> { app.media.room.MediaRepository() }
        // Android Auto: the car's managers on the player service and the use cases they resolve.
        single<ContentManager> {
            // These car managers are singles, so if the player service is recreated while the
            // process lives, the new service gets the same instances and whatever state they hold.
            ContentManager()
        }

        single<PlaylistManager> {
            PlaylistManager()
        }

        single<NetworkMonitor> {
            // NetworkMonitor is built from the Context, and as a single there is one instance
            // however many car components ask for it.
            NetworkMonitor(get<Context>())
        }

        single<SessionHolder> {
            SessionHolder()
        }

        single<GetRadioStationsUseCase> {
            // The radio station, live signal and alternative signal use cases are singles, while
            // GetGrillUseCase below is a factory and so a new one per get.
            GetRadioStationsUseCase(get())
        }

        single<GetLiveSignalUseCase> {
            GetLiveSignalUseCase(get())
        }

        single<GetAlternativeSignalUseCase> {
            GetAlternativeSignalUseCase(get())
        }

        factory<GetGrillUseCase> {
            // Each get builds a new GetGrillUseCase, its argument resolved from the constructor's
            // parameter type.
            GetGrillUseCase(get())
        }
    }
}
