package app.coroutines

import app.unregister.AccountApi
import app.ads3.AdUnitAdsObserver
import ads2.AdsConfigMapper
import ads.AdsRepository
import alarm.AlarmController
import alarm2.AlarmDeleteUseCase
import analytics.AnalyticsTracker
import audio.service.AudioItemsApi
import app.net.auth.AuthHeaderInterceptor
import app.net.auth.TokenAuthenticator
import app.cover2.BulletinsBase
import content.ContentRepository
import app.repository.ContentDataSource
import app.repository.RadioPlayerStateHolder
import app.repository.UserIdRepository
import app.download2.DownloadManagerImpl
import app.download2.DownloadManagerProvider
import app.download3.ChangeDownloadStateToIdle
import model.toggle.FileStore
import interactor.ContentInteractor
import app.automotive.live.GetLiveSignalUseCase
import livesignal.LiveSignalRepositoryImpl
import login.CrclLoginService
import app.login.mail.SendMailRepositoryCRCL
import app.media.bridge.MediaTrackBridge
import galrerel.GalrerelTracker
import app.mycontent.MyContentRemoteDataSourceImpl
import app.net.ApiKeyInterceptor
import app.player3.PlayerProvider
import app.player6.PlayerEventDispatcher
import podcastdata.LocalPodcastsDataSource
import app.podcasts.ElriNoRepository
import app.podcast2.StationProgramsViewModel
import app.auto.QueueManager
import app.search.SearchRepository
import app.search.SearchService
import app.data.detail.SectionDetailRepository
import ser.api.SerApi
import sercontent.SerContentApi
import di.lazyservices.ServiceLazyOne
import session.HeaderInterceptor
import session.TokenProvider
import session.TokenProviderImpl
import app.common.RadioStationDefaults
import analytics2.AnalyticsManager
import data.auth.FirebaseUserDataSource
import app.videoapi.VideoContentApi

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.auth.FirebaseAuth
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * One factory for many definitions, chosen by kind. Kind 0 folds coroutine context elements into
 * text, and kinds 1 to 28 build objects from the scope. Any other kind, negative ones included,
 * falls to the final branch.
 */
class DefinitionFactory(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 0) {
            // Joins the elements of a coroutine context into a comma separated description
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // For example, "" with element A gives "A", and "A" with element B gives "A, B". No
            // separator is added before the first element.
            return if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        // For every kind except 0, both casts throw if the arguments have other types. p2 is cast
        // only as a check and is never read.
        val scope = p1 as aj.b_2
        p2 as Xi.a_2
        return when (kind) {
            1 -> GetLiveSignalUseCase(scope.c(null, ContentDataSource::class, null) as ContentDataSource)
            2 -> {
                // The repository is resolved even though the implementation does not keep it
                scope.c(null, ContentDataSource::class, null) as ContentDataSource
                LiveSignalRepositoryImpl()
            }
            3 -> FileStore(pg.d_2.j(scope))
            4 -> MediaTrackBridge()
            5 -> ServiceLazyOne()
            6 -> QueueManager()
            7 -> RadioPlayerStateHolder()
            // The qualifier must match the name the retrofit was registered under. Kinds 10 and 15
            // depend on the same name.
            8 -> (scope.c(null, dj.w_2::class, Yi.b_2("ser_retrofit")) as dj.w_2).b(SerContentApi::class.java) as SerContentApi
            9 -> {
                val retrofitBuilder = dj.w_2.b_2()
                retrofitBuilder.b("https://api.example/app/")
                retrofitBuilder.a(ej.a_2.c())
                val builder = OkHttpClient.Builder()
                builder.a(scope.c(null, HeaderInterceptor::class, null) as Interceptor)
                val interceptor = HttpLoggingInterceptor(0)
                interceptor.c = HttpLoggingInterceptor.Level.BASIC
                builder.a(interceptor)
                val unit = TimeUnit.SECONDS
                // The same seconds unit is passed to all three builder calls.
                builder.b(unit)
                builder.c(unit)
                builder.d(unit)
                builder.a(AuthHeaderInterceptor())
                builder.a(ApiKeyInterceptor())
                // The authenticator is resolved from the scope, so every client from this branch
                // shares the registered instance.
                val authenticator = scope.c(null, TokenAuthenticator::class, null) as Authenticator
                builder.g = authenticator
                // OkHttpClient copies its settings from the builder when it is constructed. Every
                // interceptor and the authenticator must be set before this line, because later
                // builder changes do not reach the client.
                retrofitBuilder.b = OkHttpClient(builder)
                retrofitBuilder.c()
            }
            10 -> (scope.c(null, dj.w_2::class, Yi.b_2("ser_retrofit")) as dj.w_2).b(AudioItemsApi::class.java) as AudioItemsApi
            11 -> HeaderInterceptor(pg.d_2.j(scope))
            12 -> FirebaseUserDataSource(scope.c(null, FirebaseAuth::class, null) as FirebaseAuth)
            13 -> {
                // Only the "preferences" qualified instance is used here, not the unqualified one.
                val preferences = scope.c(null, SharedPreferences::class, Yi.b_2("preferences")) as SharedPreferences
                // The default station is read once, when the tracker is created.
                val station: RadioStationEntity = RadioStationDefaults.defaultStation
                AnalyticsTracker(preferences, station)
            }
            14 -> SectionDetailRepository(scope.c(null, SerApi::class, null) as SerApi)
            15 -> (scope.c(null, dj.w_2::class, Yi.b_2("ser_retrofit")) as dj.w_2).b(VideoContentApi::class.java) as VideoContentApi
            16 -> SearchRepository(scope.c(null, SearchService::class, null) as SearchService)
            17 -> ElriNoRepository(scope.c(null, LocalPodcastsDataSource::class, null) as LocalPodcastsDataSource)
            18 -> TokenProviderImpl(scope.c(null, TokenProvider::class, null) as TokenProvider)
            19 -> MyContentRemoteDataSourceImpl()
            // All six dependencies are resolved before construction. If any one is unregistered,
            // the whole definition fails.
            20 -> PlayerProvider(
                scope.c(null, PlayerEventDispatcher::class, null) as PlayerEventDispatcher,
                scope.c(null, AnalyticsManager::class, null) as AnalyticsManager,
                scope.c(null, DownloadManagerProvider::class, null) as DownloadManagerProvider,
                scope.c(null, UserIdRepository::class, null) as UserIdRepository,
                scope.c(null, GalrerelTracker::class, null) as GalrerelTracker,
                scope.c(null, Context::class, null) as Context
            )
            21 -> DownloadManagerImpl()
            // This uses the "session_retrofit" qualifier, not "ser_retrofit", so it gets the
            // client from kind 23.
            22 -> (scope.c(null, dj.w_2::class, Yi.b_2("session_retrofit")) as dj.w_2).b(AccountApi::class.java) as AccountApi
            23 -> {
                val retrofitBuilder = dj.w_2.b_2()
                retrofitBuilder.b("https://mobile.example/")
                retrofitBuilder.a(ej.a_2.c())
                val builder = OkHttpClient.Builder()
                // Unlike kind 9, logging is added before the header interceptor. This client has
                // no auth or API key interceptor and no authenticator.
                val interceptor = HttpLoggingInterceptor(0)
                interceptor.c = HttpLoggingInterceptor.Level.BASIC
                builder.a(interceptor)
                builder.a(scope.c(null, HeaderInterceptor::class, null) as Interceptor)
                val unit = TimeUnit.SECONDS
                builder.b(unit)
                builder.c(unit)
                builder.d(unit)
                retrofitBuilder.b = OkHttpClient(builder)
                retrofitBuilder.c()
            }
            24 -> SendMailRepositoryCRCL(scope.c(null, CrclLoginService::class, null) as CrclLoginService)
            25 -> ChangeDownloadStateToIdle()
            26 -> ContentInteractor(scope.c(null, ContentRepository::class, null) as ContentRepository)
            27 -> AlarmDeleteUseCase(scope.c(null, AlarmController::class, null) as AlarmController)
            28 -> {
                // The repository is resolved even though the implementation does not keep it
                scope.c(null, StationProgramsViewModel::class, null) as StationProgramsViewModel
                BulletinsBase()
            }
            else -> AdUnitAdsObserver(
                scope.c(null, AdsRepository::class, null) as AdsRepository,
                scope.c(null, AdsConfigMapper::class, null) as AdsConfigMapper
            )
        }
    }
}
