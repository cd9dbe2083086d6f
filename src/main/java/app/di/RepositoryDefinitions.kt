package app.di

import app.unregister.AccountApi
import app.unregister.CheckUserRepository
import app.ads3.NewsDetailStationAdsObserver
import app.ads3.MelvaTraAdsObserver
import ads2.AdsConfigMapper
import ads.AdsRepository
import app.alarms.AlarmStorage
import android.content.Context
import app.data.api.AudioApi
import app.data.api.LiveContentApi
import app.data.api.RadioStationApi
import app.data.api.ScheduleApi
import app.unregister.MobileServiceApi as CrclServiceApi
import app.audio2.AudioService
import app.audio2.AudioServiceSource
import automotive.AutomotiveContentSource
import automotive.AutomotiveCoverViewModel
import download.MediaDownloadManager
import ser.oembed.AccessTokenInterceptor
import zalvovia.ServerTimeProvider
import app.size.SyncManager
import httpclient.DeviceInfoProvider
import httpclient.HeaderInterceptor
import interest.InterestService
import app.interest.repository.InterestRepository
import java.util.concurrent.TimeUnit
import validation.LoginSessionRepository
import app.auto.AutoDirectManager
import app.auto.RadioStationManager
import galrerel.GalrerelTracker
import app.network.NetworkStatusObserver
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import player.PlaybackController
import player.PlayerControlsAdapter
import app.progress2.ProgressRepository
import app.progress.ProgressRepositoryHolder
import app.register2.AttachRsRepository
import app.repository.ContentDataSource
import app.repository.ContentRepository
import app.repository.CoverRepository
import app.repository.UserIdPreference
import app.repository.UserSessionRepository
import di.lazyservices.ServiceLazyTwo
import service.RegisterServiceCRCL as PlaybackQueue
import service.RegisterService as PlaybackStore
import tags.AudioTagRepository
import audio.service.AudioTagApi
import tracking.EventTracker
import userpreferences.RemoteUserPreferencesManager
import userpreferences.UserPreferencesRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private val repositoryModules = module {

    single { AutomotiveContentSource(get<UserSessionRepository>()) }

    single { AutomotiveCoverViewModel(get<CoverRepository>()) }

    single { PlayerControlsAdapter(get<PlaybackController>()) }

    single { MediaDownloadManager() }

    factory { ServiceLazyTwo() }

    single { AutoDirectManager() }

    single { RadioStationManager() }

    single { get<Retrofit>(named("ser_retrofit")).create(LiveContentApi::class.java) }

    // Both dependencies are built from the "session_retrofit" instance: PlaybackStore in
    // ServiceDefinitions and PlaybackQueue in this module.
    single { AttachRsRepository(get<PlaybackStore>(), get<PlaybackQueue>()) }

    single { get<Retrofit>(named("ser_retrofit")).create(RadioStationApi::class.java) }

    // AudioApi comes from ServiceDefinitions. Koin resolves across all modules loaded into the
    // same container when this single is first requested.
    single {
        ContentRepository(
            get<AudioApi>(),
            get<UserIdPreference>(),
            get<EventTracker>(),
            get<ContentDataSource>()
        )
    }

    // A factory, so each injection gets a new storage object; StopMediaAlarmScheduler therefore
    // gets its own.
    factory { AlarmStorage(androidContext()) }

    single { li.F_2.a(qi.o_2.a) }

    single { CheckUserRepository(get<AccountApi>(), get<CrclServiceApi>()) }

    single { InterestRepository(get<InterestService>()) }

    single { ProgressRepository(kotlinx.coroutines.Dispatchers.IO, get<ServerTimeProvider>()) }

    single { AudioTagRepository(get<AudioTagApi>()) }

    single { UserPreferencesRepository(get<RemoteUserPreferencesManager>(), get<UserIdPreference>()) }

    factory { AudioService(get<AudioServiceSource>()) }

    // Retrofit instance for the Facebook Graph API
    single {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://graph.facebook.com/v8.0/")
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        val builder = OkHttpClient.Builder()
        // Added before the logger here, so headers it adds do appear in the logged request.
        builder.addInterceptor(get<HeaderInterceptor>())
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(interceptor)
        // Added after the logger, so anything it changes on the request is not in the logged
        // output.
        builder.addInterceptor(AccessTokenInterceptor())
        val unit = TimeUnit.SECONDS
        builder.b(unit)
        builder.c(unit)
        builder.d(unit)
        retrofitBuilder.client(builder.build())
        retrofitBuilder.build()
    }

    single { GalrerelTracker(androidContext()) }

    // Mode 0 is Context.MODE_PRIVATE. The application context keeps this singleton from holding on
    // to an activity.
    single { androidContext().applicationContext.getSharedPreferences("", 0) }

    single { get<Retrofit>(named("session_retrofit")).create(PlaybackQueue::class.java) }

    single { get<Retrofit>(named("ser_retrofit")).create(ScheduleApi::class.java) }

    factory { LoginSessionRepository() }

    factory { SyncManager() }

    // Each holder is a new object, but all of them wrap the one shared ProgressRepository.
    factory { ProgressRepositoryHolder(get<ProgressRepository>()) }

    factory { NetworkStatusObserver(get<DeviceInfoProvider>(), get<Context>()) }

    factory { MelvaTraAdsObserver(get<AdsRepository>(), get<AdsConfigMapper>()) }

    factory { NewsDetailStationAdsObserver(get<AdsRepository>(), get<AdsConfigMapper>()) }
}

/**
 * This public alias lets other files include the module while its definition stays private.
 */
val repositories = repositoryModules
