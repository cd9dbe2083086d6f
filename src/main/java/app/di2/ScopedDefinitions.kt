/*
 * Supplies objects for a Koin scope in the same way as the factory set: invoke switches on typeId,
 * resolves constructor arguments from the given Scope, and reads runtime arguments from params by
 * position. Any id outside 0 to 7 produces a Retrofit-made implementation of the program detail
 * API.
 */
package app.di2

import analytics2.AnalyticsManager
import android.content.Context
import api.ProgramDetailApi as ApiService
import app.home2.AlternativeHomeHolder
import app.session2.PlaybackSessionCallback
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListViewModel
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberViewModel
import com.nordetor.ser.presentation.screens.searcher.watch.SearchWatchViewModel
import home.alternative.AlternativeHomeSource
import login.SendMail
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import validation.LoginSessionRepository
import video.live.VideoLiveManager

class ScopedDefinitions(@JvmField val typeId: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (typeId) {

        0 -> {

             // Each untyped scope.get() takes its type from the matching constructor parameter, so
             // reordering or retyping those parameters changes which definitions are looked up.
             MyPlaylistViewModel2(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
            )

        }

        1 -> {
            val useCase: AnalyticsManager = scope.get()
            SectionListViewModel(useCase)
        }

        2 -> {
            val loginSessionRepository: LoginSessionRepository = scope.get()
            val   sendMail : SendMail = scope.get()
            val useCase: AnalyticsManager = scope.get()
            PasswordRememberViewModel(loginSessionRepository, sendMail, useCase)
        }

        3 -> {
            // The caller must pass the entry first and the Context second; the middle constructor
            // argument comes from the scope, its type inferred from the parameter it fills.
            val (entry: ContextualDialogViewEntry, defaultCtx: Context) = params

            ContextualDialogViewModel(
                entry,
                scope.get(),
                defaultCtx
            )

        }

        4 -> {
            val homeHolder: AlternativeHomeHolder = scope.get()
            AlternativeHomeSource( homeHolder  )

        }

        5 -> {
            VideoLiveManager()
        }

        6 -> {
            val playerCallback: PlaybackSessionCallback = scope.get()
            val useCase: AnalyticsManager = scope.get()
            SearchWatchViewModel(playerCallback, useCase)

        }

        7 -> {
            PlaybackSessionCallback()
        }

        else -> {

            val retrofit: Retrofit = scope.get()
            // create builds the interface implementation from the Retrofit instance found in the
            // scope, so that instance's base URL and converters decide how requests are made; for
            // example typeId 8 lands here.
            retrofit.create(ApiService::class.java)

        }

    }

}
