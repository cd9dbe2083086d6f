/*
 * Builds objects for dependency definitions, choosing the branch by the index fixed at
 * construction. Most branches take a Koin Scope and a ParametersHolder, resolve each constructor
 * dependency from the scope by its type, and return a new view model, a NetworkChangeReceiver or a
 * Retrofit client. Index 7 works differently: it takes a running value and a coroutine context
 * element and counts ThreadContextElements. Any index outside 0 to 7 builds the Retrofit client.
 */
package app.di2

import app.di.buildRetrofit
import analytics2.AnalyticsManager
import com.nordetor.ser.NetworkChangeReceiver
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogViewModel
import com.nordetor.ser.presentation.screens.alternative.home.AlternativeHomeViewModel
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.UnsubscribeProfileViewModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchProgramViewModel
import kotlin.coroutines.CoroutineContext
import home.alternative.AlternativeHomeSource
import cookie.interceptor.CookieInterceptor
import login.LoginUseCase
import login.SendMail
import lowdelay.GetMaxLowDelay
import org.koin.core.parameter.ParametersHolder
import app.session2.PlaybackSessionCallback
import app.player2.MediaPauser
import app.player2.QueueLoader
import app.player2.StateObserver
import app.register.PreferencesCRCL
import app.register.Register
import app.register.RegisterBase
import app.register.RegisterUseCase
import org.koin.core.scope.Scope
import app.search.usecase.SearchUseCase
import login.IsLoggedUseCase
import kotlinx.coroutines.ThreadContextElement
import login.AttachRSUseCase
import app.radio2.UpdateRadioStationFromOnboarding
import settings.player.StreamingPreferences
import app.unregister.CheckUserSubscriberUseCase
import app.unregister.UnregisterMailUseCase
import app.repository.UserIdRepository

/**
 * The index is fixed for each instance, so one instance always builds the same kind of object.
 * Both parameters are typed Any? so that a single class can serve the scope-based definitions and
 * the counting step.
 */
internal class ScreenModelDefinitions(private val index: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                // Each get resolves one dependency by type from the scope and throws if no
                // definition for that type exists, so all eight must be declared wherever this
                // definition is loaded.
                RegisterViewModel(
                    model.get<Register>(),
                    model.get<RegisterUseCase>(),
                    model.get<LoginUseCase>(),
                    model.get<RegisterBase>(),
                    model.get<PreferencesCRCL>(),
                    model.get<SendMail>(),
                    model.get<IsLoggedUseCase>(),
                    model.get<AnalyticsManager>()
                )
            }

            1 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                UnsubscribeProfileViewModel(
                    model.get<CheckUserSubscriberUseCase>(),
                    model.get<UnregisterMailUseCase>(),
                    model.get<AnalyticsManager>(),
                    model.get<UserIdRepository>()
                )
            }

            2 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                // The section comes from the first injection parameter, which the caller must pass
                // as an Int. A missing value or one of another type makes get throw before the
                // view model is built.
                val section = bundle.get<Int>(0)
                LowDelayDialogViewModel(
                    section,
                    model.get<AnalyticsManager>(),
                    model.get<GetMaxLowDelay>()
                )
            }

            3 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                AlternativeHomeViewModel(
                    model.get<AlternativeHomeSource>(),
                    model.get<QueueLoader>(),
                    model.get<MediaPauser>(),
                    model.get<StateObserver>()
                )
            }

            4 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                // This branch takes nothing from the scope and builds a new receiver with no
                // arguments on every call.
                NetworkChangeReceiver()
            }

            5 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                SearchProgramViewModel(
                    model.get<PlaybackSessionCallback>(),
                    model.get<AnalyticsManager>(),
                    model.get<SearchUseCase>()
                )
            }

            6 -> {
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                LoginViewModel(
                    model.get<IsLoggedUseCase>(),
                    model.get<RegisterUseCase>(),
                    model.get<RegisterUseCase>(),
                    model.get<LoginUseCase>(),
                    model.get<AnalyticsManager>(),
                    model.get<SendMail>(),
                    model.get<AttachRSUseCase>(),
                    model.get<UpdateRadioStationFromOnboarding>(),
                    model.get<StreamingPreferences>()
                )
            }

            7 -> {
                // Here p1 is the running value and p2 a coroutine context element, the same shape
                // as the operation passed to CoroutineContext.fold. If p2 is not an Element, the
                // cast throws.
                val element = p2 as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // Yields the element itself while it is the only one, otherwise the running count
                    val count = p1 as? Int ?: 1
                    // Starting from 0 with elements S1, X, S2, where X is not a ThreadContextElement: S1
                    // gives S1, and X keeps S1. S2 then sees a non-Int and gives 2, and a third
                    // ThreadContextElement would give 3.
                    if (count == 0) element else count + 1
                } else {
                    // Any other element passes the running value through unchanged, so it neither
                    // adds to the count nor replaces an element already held.
                    p1
                }
            }

            else -> {
                // Every index not matched above lands here, including negative numbers and
                // anything from 8 up, so any such index yields a Retrofit client.
                val model = p1 as Scope
                val bundle = p2 as ParametersHolder
                // The podcast server keeps its session in cookies, which CookieInterceptor stores
                // and sends back.
                buildRetrofit("https://cmod592.live.streamtheworld.com/", model.get<CookieInterceptor>())
            }
        }
    }
}
