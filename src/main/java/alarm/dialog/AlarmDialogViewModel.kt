package alarm.dialog

import alarm2.AlarmDeleteUseCase
import alarm2.AlarmLoadUseCase
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData as v
import app.screen.SERViewModel
import com.nordetor.ser.presentation.components.dialog.alarmdialog.AlarmDialogState

class AlarmDialogViewModel(
    val analyticsManager: AnalyticsManager,
    private val setStopMediaAlarm: AlarmDeleteUseCase,
    private val cancelStopMediaAlarm: AlarmLoadUseCase
) : SERViewModel<AlarmDialogState, AlarmDialogEvent>(analyticsManager) {

    /**
     * Adds one new v<Any>() to liveDataSources when the view model is built.
     */
    init {
        v<Any>().apply {
            liveDataSources.add(this)
        }
    }

}
