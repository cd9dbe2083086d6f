/*
 * Supplies constructions for dependency definitions, choosing the branch by an index. Each call
 * resolves its dependencies from a Koin Scope by type and returns a view model, the
 * AnalyticsManager, an interceptor or a cookie store. Index 1 also reads three injection
 * parameters by position. Index 6 sets the section on the AnalyticsManager it resolves while it
 * builds its view model. Any index without its own branch builds a CookieStorage over the scope's
 * SharedPreferences.
 */
package app.di2

import analytics2.AnalyticsManager
import android.content.SharedPreferences
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsViewModel
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragmentViewModel
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialogViewModel
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import cookie.storage.CookieStorage
import confirmdownload.ConfirmDownloadViewModel
import org.koin.android.ext.koin.androidContext
import app.followed.FollowedRepositoryHolder
import app.followed.ObserveUserInterestsUseCase
import galrerel.GalrerelTracker
import org.koin.core.parameter.ParametersHolder
import app.session2.PlaybackSessionCallback
import app.preferences.PreferencesStore
import app.radio2.GetCurrentRadioStation
import app.radio2.UpdateCurrentRadioStation
import org.koin.core.scope.Scope
import app.search.SearchRepository
import login.IsLoggedUseCase
import app.tod.SERNordetorTodInterceptor as TodInterceptor
import app.tod.TodAdsRepository as TodRepository

/**
 * Index picks the branch. Every branch casts p1 to Scope and p2 to ParametersHolder, and the casts
 * throw on other types even when the value goes unused. Indexes 4 and 7 are gone with their
 * classes (a profile-edit definition and a coroutine thread-state fold) and fall to the last
 * branch.
 */
internal class ServiceDefinitions(private val index: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                MyInterestsViewModel(
                    model.get<AnalyticsManager>(),
                    model.get<IsLoggedUseCase>(),
                    model.get<GetCurrentRadioStation>(),
                    model.get<ObserveUserInterestsUseCase>(),
                    model.get<FollowedRepositoryHolder>(),
                    model.get<UpdateCurrentRadioStation>()
                )
            }

            1 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                // Positions 0, 1 and 2 must hold an AudioEntity, a SERPlayerItemEntity and a
                // Boolean, in that order. A shorter list or a type in the wrong place makes get
                // throw before anything is constructed.
                val params = bundle.get<AudioEntity>(0)
                val params2 = bundle.get<SERPlayerItemEntity>(1)
                val useMaxQuality = bundle.get<Boolean>(2)
                val analyticsManager = model.get<AnalyticsManager>()
                ConfirmDownloadViewModel(
                    analyticsManager,
                    params,
                    params2,
                    useMaxQuality
                )
            }

            2 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                SizeWarningViewModel(
                    model.get<AnalyticsManager>()
                )
            }

            3 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                // androidContext returns the Android Context that was registered with Koin at
                // start-up, and it throws if none was registered.
                val context = model.androidContext()
                // Unlike the other branches, this one calls the AnalyticsManager constructor
                // itself, passing the Context and four dependencies resolved from the scope.
                val analyticsManager = AnalyticsManager(
                    context,
                    model.get<IsLoggedUseCase>(),
                    model.get<PreferencesStore>(),
                    model.get<GalrerelTracker>(),
                    model.get<GetCurrentRadioStation>()
                )
                analyticsManager
            }

            5 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                // The type of the second argument is inferred from the constructor parameter, so
                // whatever type that parameter has must be defined in the scope.
                SearchDialogViewModel(
                    model.get<PlaybackSessionCallback>(),
                    model.get(),
                    model.get<AnalyticsManager>()
                )
            }

            6 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                val analyticsManager = model.get<AnalyticsManager>()
                val screenName = WelcomeAppFragmentViewModel(
                    analyticsManager
                )
                // The section is set after construction on the same instance the view model
                // received, so the view model sees Onboarding from its first use. If the scope
                // hands out a shared AnalyticsManager, every other user of it sees the change as
                // well.
                analyticsManager.section = ("Onboarding")
                screenName
            }

            8 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                // Wraps the TodRepository resolved from the scope. The import aliases let the
                // longer class names appear here under shorter ones.
                TodInterceptor(
                    model.get<TodRepository>()
                )
            }

            else -> {
                // Reached by every index other than 0 to 3, 5, 6 and 8.
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                // The preferences come from the scope, so which store CookieStorage reads from and
                // writes to depends on how SharedPreferences is defined there.
                val sharedPrefs = model.get<SharedPreferences>()
                CookieStorage(sharedPrefs)
            }
        }
    }
}
