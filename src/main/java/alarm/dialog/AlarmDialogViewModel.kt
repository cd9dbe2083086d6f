package alarm.dialog

import alarm.AlarmDialogEvent
import alarm2.AlarmDeleteUseCase
import alarm2.AlarmLoadUseCase
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.screen.SERViewModel
import com.nordetor.ser.presentation.components.dialog.alarmdialog.AlarmDialogState

class AlarmDialogViewModel(
    analyticsManager: AnalyticsManager,
    private val setStopMediaAlarm: AlarmDeleteUseCase,
    val cancelStopMediaAlarm: AlarmLoadUseCase
) : SERViewModel<AlarmDialogState, AlarmDialogEvent>(analyticsManager) {

    /**
     * Adds one new MutableLiveData<Any>() to liveDataSources when the view model is built.
     */
    init {
        MutableLiveData<AlarmDialogState>().apply {
            liveDataSources.add(this)
        }
    }

    /** Sets the sleep timer to stop playback [minutes] from now, replacing any earlier one. */
    fun saveStopMediaAlarm(minutes: Int) {
        setStopMediaAlarm.alarmRepository.alarmFramework.seekTo(minutes * 60)
    }

}
