/*
 * Serves as one two-argument callback whose behavior is fixed by the kind given at construction.
 * Kind 0 treats its arguments as a running string and a coroutine context element. Every other
 * kind treats them as a Koin scope and a parameter holder, and returns a new object. That object's
 * dependencies come from the scope, by type or by a string qualifier.
 */
package app.coroutines

import app.di.JwtRetrofitInstance
import app.di.Retrofit2Client
import app.unregister.AccountApi
import app.ads3.AdUnitAdsObserver
import ads2.AdsConfigMapper
import ads2.AdsRepository
import alarm.AlarmController
import alarm2.AlarmDeleteUseCase
import app.analytics.AnalyticsTracker
import audio.service.AudioItemsApi
import app.repository.ContentRepository
import app.repository.ContentDataSource
import app.repository.RadioPlayerStateHolder
import app.repository.UserIdRepository
import app.download2.DownloadManagerImpl
import app.download2.DownloadManagerProvider
import app.download3.ChangeDownloadStateToIdle
import model.toggle.FileStore
import app.automotive.live.GetLiveSignalUseCase
import app.net.auth.CrclLoginService
import app.login.mail.SendMailRepositoryCRCL
import app.media.bridge.MediaTrackBridge
import galrerel.GalrerelTracker
import app.mycontent.MyContentRemoteDataSourceImpl
import app.player3.PlayerProvider
import app.player6.PlayerEventDispatcher
import app.podcasts.ElriNoRepository
import app.podcast2.StationProgramsViewModel
import app.auto.QueueManager
import app.search.SearchRepository
import app.search.SearchService
import app.data.detail.SectionDetailRepository
import di.lazyservices.ServiceLazyOne
import app.common.RadioStationDefaults
import analytics2.AnalyticsManager
import app.videoapi.VideoContentApi

import android.content.Context
import android.content.SharedPreferences

import com.nordetor.serdata.entities.radioStation.RadioStationEntity


import kotlin.coroutines.CoroutineContext

import retrofit2.Retrofit
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

/**
 * One factory for many definitions, chosen by kind. Kind 0 folds coroutine context elements into
 * text, and kinds 1 to 27 build objects from the scope, but 2, 8, 11, 12, 18 and 26, whose classes
 * the app no longer has. Any other kind, negative ones included, falls to the final branch.
 */
class DefinitionFactory(private val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The arguments are untyped, so each branch's casts throw ClassCastException when a caller
     * passes values of the wrong shape.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 0) {
            // Joins the elements of a coroutine context into a comma separated description
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // An empty accumulator starts the text without a separator: "" with element A gives
            // "A", then "A" with element B gives "A, B".
            return if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        val scope = p1 as Scope
        // The holder is cast only to check its type; no branch reads parameters from it.
        p2 as ParametersHolder
        // Branches that call scope.get() without a type argument resolve the dependency by the
        // constructor parameter's type.
        return when (kind) {
            1 -> GetLiveSignalUseCase(scope.get<ContentDataSource>())
            3 -> FileStore(scope.androidContext())
            4 -> MediaTrackBridge()
            5 -> ServiceLazyOne()
            6 -> QueueManager()
            7 -> RadioPlayerStateHolder()
            // The qualifier must match the name the retrofit was registered under. Kinds 10 and 15
            // depend on it.
            9 -> Retrofit2Client()
            // Retrofit.create returns a generated implementation of the API interface backed by
            // the retrofit found under this qualifier, the same one kind 15 uses.
            10 -> scope.get<Retrofit>(StringQualifier("ser_retrofit")).create(AudioItemsApi::class.java)
            13 -> {
                val preferences = scope.get<SharedPreferences>(StringQualifier("preferences"))
                // The default station is read on each construction and handed to the tracker along
                // with the preferences registered under the "preferences" qualifier.
                val station: RadioStationEntity = RadioStationDefaults.defaultStation
                AnalyticsTracker(preferences, station)
            }
            14 -> SectionDetailRepository(scope.get())
            15 -> scope.get<Retrofit>(StringQualifier("ser_retrofit")).create(VideoContentApi::class.java)
            16 -> SearchRepository(scope.get())
            17 -> ElriNoRepository(scope.get())
            19 -> MyContentRemoteDataSourceImpl()
            // The six dependencies are resolved in argument order, and Koin throws if any of them
            // has no definition in the scope.
            20 -> PlayerProvider(
                scope.get<PlayerEventDispatcher>(),
                scope.get<AnalyticsManager>(),
                scope.get<DownloadManagerProvider>(),
                scope.get<UserIdRepository>(),
                scope.get<GalrerelTracker>(),
                scope.get<Context>()
            )
            21 -> DownloadManagerImpl()
            // Unlike kinds 10 and 15, this API is built on the retrofit registered as
            // "session_retrofit".
            22 -> scope.get<Retrofit>(StringQualifier("session_retrofit")).create(AccountApi::class.java)
            23 -> JwtRetrofitInstance()
            24 -> SendMailRepositoryCRCL(scope.get())
            25 -> ChangeDownloadStateToIdle()
            // A kind not matched here, including the gaps in the numbering, builds the ads
            // observer below, which needs both ads dependencies to be resolvable.
            27 -> AlarmDeleteUseCase(scope.get<AlarmController>())
            else -> AdUnitAdsObserver(
                scope.get<AdsRepository>(),
                scope.get<AdsConfigMapper>()
            )
        }
    }
}
