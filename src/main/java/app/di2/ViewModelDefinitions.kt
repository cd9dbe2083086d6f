/*
 * Supplies screen view models and helpers to Koin in the same typeId-switch pattern: each branch
 * resolves constructor arguments from the Scope, most through type inference on bare scope.get()
 * calls, and only id 3 reads runtime parameters. Ids past 7 fall to else.
 */
package app.di2

import alarm.dialog.AlarmDialogViewModel
import alarm2.AlarmDeleteUseCase
import alarm2.AlarmLoadUseCase
import analytics2.AnalyticsManager
import app.countdown.CountdownViewModel
import app.valmelix.ModifyValmeLixViewModel
import audiodialog.AudioDialogController
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.home.HomeViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.tritondigital.ads.a_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ViewModelDefinitions(@JvmField val typeId: Int) : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (typeId) {

        0 -> MyContentViewModel(scope.get())

        1 -> OriginalPodcastListViewModel(scope.get())

        2 -> {

            // Nine lookups resolve left to right, each typed by the SettingsViewModel parameter in
            // that position, so two parameters of one type receive what the scope's single
            // definition for that type yields.
            SettingsViewModel(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
            )
        }

        3 -> {

            // params are read as AudioEntity then SERPlayerItemEntity, while the constructor takes
            // the AnalyticsManager first, so callers follow the parameter order here, not the
            // constructor's.
            val (des: AudioEntity, id: SERPlayerItemEntity) = params

            val analyticsManager: AnalyticsManager = scope.get()
            ModifyValmeLixViewModel(analyticsManager, des, id)

        }

        4 -> {

            val analyticsManager: AnalyticsManager = scope.get()
            val alarmDeleteUseCase : AlarmDeleteUseCase = scope.get()
            val alarmLoadUseCase : AlarmLoadUseCase = scope.get()
            AlarmDialogViewModel(analyticsManager, alarmDeleteUseCase, alarmLoadUseCase )

        }

        5 -> {
            AudioDialogController()
        }

        6 -> {
            // Sixteen positional lookups: adding a HomeViewModel constructor parameter needs a
            // matching scope.get() here and a definition for its type in the scope.
            HomeViewModel (
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
            )
        }

        7 -> {

            CountdownViewModel(scope.get(), scope.get(), scope.get(), scope.get())

        }

        else -> {
            // Any typeId other than 0 to 7, such as 8, reaches this branch.
            a_2()
        }

    }
}
