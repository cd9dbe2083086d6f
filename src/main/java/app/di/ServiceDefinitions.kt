package app.di

import app.ads3.NewsDetailSectionAdsObserver
import ads2.AdsConfigMapper
import ads.AdsRepository
import app.alarms.AlarmStorage
import app.alarms.StopMediaAlarmScheduler
import analytics.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.data.api.AudioApi
import app.data.api.LoginApi
import app.text.font.ContextHolder
import audio.podcast.AudioPodcastLoader
import audio.podcast.AudioRemoteDataSource
import app.net.auth.AuthHeaderInterceptor
import app.net.auth.TokenAuthenticator
import automotive.AutomotiveLiveViewModel
import app.automotive.live.GetNetworkStatusUseCase
import app.automotive.live.LiveDataUseCase
import car.AutomotiveHelper
import connectivity.ToggleCallback
import model.toggle.ToggleState
import app.state.DataWrapper
import zalvovia.GoogleService
import zalvovia.ServerTimeProvider
import helpers.SizeProvider
import httpclient.HeaderInterceptor
import app.net.UnavailableInterceptor
import interest.InterestService
import java.util.concurrent.TimeUnit
import logging.Logger
import validation.EmailValidator
import app.media.bridge.MediaStateBridge
import app.network3.NetworkStatusHolder
import news.NewsSource
import app.network.RepositoryHolder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.radio2.UpdateRadioStationFromOnboarding
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.location.ContextPermissionHelper
import app.melvatra.MelvaTraRepository
import app.prefs.PreferencesStore
import app.register2.RegisterRepository2
import app.repository.ContentRepository
import app.repository.CoverRepository
import app.search.SearchService
import di.lazyservices.ServiceLazyFive
import service.RegisterServiceCRCL as PlaybackQueue
import service.RegisterService as PlaybackStore
import app.podcast2.StationProgramsViewModel
import app.api.services.AudioNewsApi
import app.api.services.CoverPageApi
import app.api.services.ProgramApi
import usecase.ProgramsUseCase
import userpreferences.UserPreferencesRepository
import video.carousel.VideoCarruselContentRepository
import app.videoapi.VideoContentApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val applicationModule = module {

    single { LiveDataUseCase(get<CoverRepository>()) }

    single { GetNetworkStatusUseCase(get<NetworkStatusHolder>()) }

    factory { AutomotiveLiveViewModel(get<ContentRepository>()) }

    // Connectivity state: starts listening for network changes and records whether the active network is Wi-Fi
    single {
        // Built once per Koin container, on first injection of ToggleState; the network callback
        // below is registered at that moment.
        val context = androidContext()
        val state = ToggleState()
        state.networkType = ""
        Logger.log("SERDownloadManager :: init SERConnectivity")
        // The safe cast yields null if the service is missing, and then the state is returned with
        // only the fields set above and no listener.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager != null) {
            manager.isActiveNetworkMetered
            Logger.log("SERDownloadManager :: request network")
            // The callback holds this same state object, so later network changes are written into
            // the instance every consumer receives. Nothing here unregisters it.
            manager.requestNetwork(NetworkRequest.Builder().build(), ToggleCallback(state))
            // activeNetwork is null when no network is up, and then the capabilities are null too.
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            // Seeds the initial value without waiting for the first callback. It is false when
            // there is no active network or no capabilities.
            state.isWifi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        }
        state
    }

    factory { MediaStateBridge() }

    factory { ServiceLazyFive() }

    single { AutomotiveHelper() }

    // Lookups by qualifier fail at first resolution if no definition is registered under
    // "ser_retrofit".
    single { get<Retrofit>(named("ser_retrofit")).create(AudioApi::class.java) }

    single { get<Retrofit>(named("ser_retrofit")).create(InterestService::class.java) }

    single { get<Retrofit>(named("google")).create(GoogleService::class.java) }

    // Retrofit instance for the backend API
    single {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://api-services.example/api/")
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        val builder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // OkHttp runs application interceptors in the order added. The logger is first, so it logs
        // the request before the header and auth interceptors below change it.
        builder.addInterceptor(interceptor)
        builder.addInterceptor(get<HeaderInterceptor>())
        val unit = TimeUnit.SECONDS
        builder.b(unit)
        builder.c(unit)
        builder.d(unit)
        builder.addInterceptor(AuthHeaderInterceptor())
        builder.addInterceptor(get<UnavailableInterceptor>())
        // Resolution is lazy, so TokenAuthenticator being defined further down in this module is
        // fine.
        val authenticator = get<TokenAuthenticator>()
        // OkHttp calls the authenticator only after a 401 response, not on every request.
        builder.authenticator(authenticator)
        retrofitBuilder.client(builder.build())
        retrofitBuilder.build()
    }

    factory { StopMediaAlarmScheduler(androidContext(), get<AlarmStorage>()) }

    // A single, so every ProgramsUseCase created below shares this one view model.
    single { StationProgramsViewModel(get<CoverPageApi>(), get<ProgramApi>(), get<AudioNewsApi>()) }

    single { MelvaTraRepository(get<NewsSource>()) }

    single { PreferencesStore(get<SharedPreferences>(named("preferences"))) }

    single { ServerTimeProvider(get<GoogleService>()) }

    single { TokenAuthenticator(get<LoginApi>()) }

    single { VideoCarruselContentRepository(get<VideoContentApi>()) }

    single { AudioPodcastLoader(get<AudioRemoteDataSource>()) }

    single { ContextPermissionHelper(androidContext(), get<ContextHolder>()) }

    single { RegisterRepository2(get<PlaybackQueue>(), androidContext()) }

    // Makes the "shared_preferences" instance resolvable through an unqualified SharedPreferences
    // lookup. The "preferences" qualifier used above is a separate definition.
    single { get<SharedPreferences>(named("shared_preferences")) }

    single { get<Retrofit>(named("session_retrofit")).create(PlaybackStore::class.java) }

    single { get<Retrofit>(named("ser_retrofit")).create(SearchService::class.java) }

    factory { SizeProvider() }

    factory { EmailValidator() }

    factory { RepositoryHolder(get<DataWrapper>()) }

    factory { UpdateRadioStationFromOnboarding(get<UserPreferencesRepository>(), get<AnalyticsTracker>()) }

    factory { NewsDetailSectionAdsObserver(get<AdsRepository>(), get<AdsConfigMapper>()) }

    // A factory, so each injection gets a new use case, while the view model it wraps stays
    // shared.
    factory { ProgramsUseCase(get<StationProgramsViewModel>()) }
}
