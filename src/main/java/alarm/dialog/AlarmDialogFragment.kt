/*
 * Shows a full-screen bottom sheet where the user picks one of seven fixed durations, and tells
 * its host when the view model reports a save. initViews wires the buttons and fills a
 * NumberPicker whose value is an index into timeOptionsSeconds, with one label built per entry.
 * renderState draws nothing. onSuccessTransition reacts only to AlarmSavedEvent, calling
 * onAlarmSaved on the host fragment.
 */
package alarm.dialog

import alarm.AlarmDialogEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks2.DispatchingClickListener
import app.detail.audio.ActionClickListener2
import app.detail.audio.ClickDispatcher2
import app.screen.BaseScreenBottomSheet
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.components.dialog.alarmdialog.AlarmDialogState
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.binding.AlarmDialogBinding

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * the framework uses when it recreates the fragment.
 */
class AlarmDialogFragment(item: ContextualItem? = null) :
    BaseScreenBottomSheet<AlarmDialogState, AlarmDialogEvent, AlarmDialogBinding>() {
    @JvmField
    var parentFragment: Fragment? = null
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so this must be first read on one thread only.
     * The view model is resolved on first use, in initViews or through viewModel.
     */
    private val alarmViewModel: AlarmDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AlarmDialogViewModel>()
    }
    /**
     * Stays empty until initViews runs, so labels is empty before the view exists.
     */
    private val displayedValues = mutableListOf<String>()
    private val timeOptionsSeconds = arrayOf(
        5 * 60,             // 5 minutos
        10 * 60,            // 10 minutos
        15 * 60,            // 15 minutos
        30 * 60,            // 30 minutos
        45 * 60,            // 45 minutos
        1 * 60 * 60,        // 1 hora
        2 * 60 * 60         // 2 horas
    )

    /** The picker's labels, one per entry of timeOptionsSeconds. */
    val labels: List<String> get() = displayedValues

    /** The picker's options in whole minutes, in display order. */
    val minutes: List<Int> get() = timeOptionsSeconds.map { (it / 60) }

    interface AlarmDialogListener {
        fun onAlarmSaved()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AlarmDialogBinding {
        return AlarmDialogBinding::inflate
    }

    override val viewModel: AlarmDialogViewModel get() {
        return alarmViewModel
    }

    override fun initViews() {
        // With no binding, none of the views are set up.
        binding?.let {
            alarmViewModel.analyticsManager.trackScreen("apagado automatico")
            it.closeImage.setOnClickListener(
                ClickDispatcher2(this, 27)
            )
            it.acceptButton.setOnClickListener(
                DispatchingClickListener(19, this, it)
            )
            it.cancelButton.setOnClickListener(
                ActionClickListener2(this, 25)
            )
            it.numberPicker.apply {
                minValue = 0
                // With seven options this gives values 0 to 6; each value is the index of its
                // entry in timeOptionsSeconds.
                maxValue = timeOptionsSeconds.size - 1

                // Clearing first keeps exactly one label per option if initViews runs again.
                this@AlarmDialogFragment.displayedValues.clear()
                // Example: 3600 seconds becomes 60 minutes, and "60" is passed to
                // R.string.minutos, so hours are shown as minute counts. A null context gives an
                // empty label, which keeps the labels aligned with their indices.
                timeOptionsSeconds.forEach { seconds ->
                    this@AlarmDialogFragment.displayedValues.add(
                        this@AlarmDialogFragment.context?.resources?.getString(
                            R.string.minutos,
                            TimeUnit.SECONDS.toMinutes(seconds.toLong()).toString()
                        ) ?: ""
                    )
                }
                // NumberPicker needs at least one label per value from minValue to maxValue; this
                // array has exactly seven.
                this.displayedValues = this@AlarmDialogFragment.displayedValues.toTypedArray()
            }
        }
    }

    override fun renderState(state: AlarmDialogState) {
    }

    /**
     * Events other than AlarmSavedEvent are ignored. If no host is found, nothing is called. A
     * host that does not implement AlarmDialogListener makes the cast throw.
     */
    override fun onSuccessTransition(transition: AlarmDialogEvent) {
        when (transition) {
            // A dialog the system made again has no field set; its host is then the fragment
            // that shows it.
            is AlarmDialogEvent.AlarmSavedEvent -> (parentFragment ?: super.getParentFragment())?.let {
                (it as AlarmDialogListener).onAlarmSaved()
            }
        }
    }
}
