/*
 * Serves as a Koin definition body: Koin calls invoke with the resolving Scope, and the integer
 * fixed at construction picks which object is built. Most branches take their collaborators from
 * that same scope. Some of these lookups use a qualifier such as "ser_retrofit",
 * "session_retrofit", "preferences" or "io_dispatch", and some branches use the Android context
 * Koin was started with. Each call constructs a new object, and nothing is cached in this class.
 */
package app.di

import app.net.auth.CrclLoginService
import app.net.auth.LoginService
import ads2.AdsRepository
import app.ads3.EmptyViewModel
import app.ads3.SerProgramDetailAdsObserver
import alarm.AlarmController
import alarm.Player
import app.analytics.AnalyticsTracker
import android.content.SharedPreferences
import app.auto.NetworkMonitor
import app.api.services.CoverPageApi
import app.miviria.CoverMiviRiaRepository
import app.miviria.MiviRiaService
import app.download2.DownloadManagerProvider
import app.download3.GetDownloadedSize
import login.ObserveLogOut
import lowdelay.GetMaxLowDelay
import app.media.bridge.MediaEventBridge
import app.net.UnavailableInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.media.PlaybackLifecycleCallbacks
import app.player6.PlayerEventDispatcher
import podcast.api.PodcastDetailsApi
import app.melvatra.MiviRiaRepository
import app.mycontent.ShowApi
import app.progress.ProgressRepositoryWrapper
import app.register2.RegisterRepository
import app.text.font.ContextHolder
import retrofit2.Retrofit
import retrofit2.create
import app.notifications.NotificationsRepository
import app.state.DataWrapper
import app.state.DownloadStore
import service.RegisterServiceCRCL
import service.RegisterService
import app.repository.LocalDataSource
import app.repository.UserIdRepository
import app.repository.UserSessionRepository

// Builds one Koin definition, chosen by dependencyType.
class DependencyFactory(
    @JvmField val dependencyType: Int
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Indices 3, 5, 6 and 8 to 28 each map to one definition. Any other value, negative ones
     * included, falls to the else branch and returns an EmptyViewModel instead of failing. (The
     * definitions 0, 1, 2, 4 and 7 named classes that exist nowhere and that nothing injects.)
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (dependencyType) {
        3 -> MediaEventBridge()
        // The lifecycle callbacks object is built inline with the application context rather than
        // looked up, so each dispatcher made here gets its own instance.
        5 -> PlayerEventDispatcher(
            session = PlaybackLifecycleCallbacks(
                context = scope.androidContext()
            )
        )
        6 -> NetworkMonitor(
            context = scope.androidContext()
        )
        8 -> {
            // Cases 8, 9 and 23 all resolve the Retrofit registered under "ser_retrofit" and build
            // an implementation of the API interface from it with the reified create extension. If
            // no Retrofit carries that qualifier, scope.get throws, and so does this call.
            val retrofit = scope.get<Retrofit>(named("ser_retrofit"))
            retrofit.create<ShowApi>()
        }
        9 -> {
            val retrofit = scope.get<Retrofit>(named("ser_retrofit"))
            retrofit.create<PodcastDetailsApi>()
        }
        10 -> UnavailableInterceptor()
        // Arguments without a type argument are resolved by the constructor parameter's type, so
        // each one needs a matching unqualified definition in the scope.
        11 -> UserSessionRepository(
            loginService = scope.get<LoginService>(),
            crclLoginService = scope.get<CrclLoginService>(),
            sharedPreferencesRepository = scope.get(),
            userIdPreference = scope.get(),
            firebaseDatabase = scope.get()
        )
        // Asks for the SharedPreferences registered as "preferences", not an unqualified one.
        12 -> UserIdRepository(
            preferences = scope.get<SharedPreferences>(named("preferences"))
        )
        13 -> MiviRiaRepository(
            service = scope.get<MiviRiaService>(),
            ioDispatchers = scope.get(named("io_dispatch"))
        )
        14 -> NotificationsRepository(
            firebaseDatabase = scope.get()
        )
        15 -> AlarmController(
            alarmFramework = scope.get<Player>()
        )
        16 -> CoverMiviRiaRepository(
            service = scope.get<MiviRiaService>()
        )
        17 -> DataWrapper(
            data = scope.get<DownloadStore>()
        )
        18 -> RegisterRepository(
            registerService = scope.get<RegisterService>(),
            registerServiceCRCL = scope.get<RegisterServiceCRCL>(),
            context = scope.androidContext()
        )
        19 -> ContextHolder(
            context = scope.androidContext()
        )
        20 -> DownloadManagerProvider()
        21 -> {
            // Login calls use the "session_retrofit" instance, so they follow that client's
            // configuration rather than the one used by cases 8, 9 and 23.
            val retrofit = scope.get<Retrofit>(named("session_retrofit"))
            retrofit.create<LoginService>()
        }
        22 -> PlatformRetrofitClient()
        23 -> {
            val retrofit = scope.get<Retrofit>(named("ser_retrofit"))
            retrofit.create<CoverPageApi>()
        }
        24 -> GetDownloadedSize()
        // As in cases 26 to 28, the collaborator's type comes only from the constructor signature.
        25 -> GetMaxLowDelay(
            repository = scope.get()
        )
        26 -> ProgressRepositoryWrapper(
            repository = scope.get()
        )
        27 -> ObserveLogOut(
            loginRepository = scope.get()
        )
        28 -> SerProgramDetailAdsObserver(
            adsRepository = scope.get(),
            adsConfigMapper = scope.get()
        )
        else -> {
            // The repository is resolved but not handed to the view model.
            scope.get<AdsRepository>()
            EmptyViewModel()
        }
    }
}
