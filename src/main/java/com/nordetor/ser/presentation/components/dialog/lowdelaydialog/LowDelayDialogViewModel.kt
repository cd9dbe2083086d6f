/*
 * Keeps the low-delay dialog's selected delay, starting from the seconds passed in by the
 * fragment. Init registers the LiveData it publishes, seeds the shown seconds and the toggle from
 * that value, and reads the remote maximum asynchronously. That maximum decides whether the panel
 * appears and caps the steps. newAction applies user actions, and leaving emits LowDelayBack with
 * the selected delay for the fragment to hand to its host.
 */
package com.nordetor.ser.presentation.components.dialog.lowdelaydialog

import androidx.lifecycle.MutableLiveData

import analytics2.AnalyticsManager

import app.screen.SERViewModel

import lowdelay.GetMaxLowDelay

class LowDelayDialogViewModel(
    private val initialSeconds: Int,
    analyticsManager: AnalyticsManager,
    getMaxLowDelay: GetMaxLowDelay
) : SERViewModel<LowDelayDialogState, LowDelayState>(analyticsManager) {

    val showLiveData = MutableLiveData<LowDelayDialogState.LowDelayShow>()
    val delayLiveData = MutableLiveData<LowDelayDialogState.LowDelay>()

    private val switchState: LowDelayDialogState.Switch by lazy {
        LowDelayDialogState.Switch(isChecked = false)
    }

    /**
     * This holds the currently shown seconds and is changed in place by stepDelay.
     */
    val delayState: LowDelayDialogState.LowDelay by lazy {
        LowDelayDialogState.LowDelay()
    }

    /**
     * This is the value handed back on leaving. It follows the shown seconds only while the switch
     * is on.
     */
    var selectedDelay: Int = 0

    private var isSwitchOn: Boolean = initialSeconds > 0

    /** The largest delay the remote settings allow; 0 until they are read. */
    var maxDelay: Int = 0

    init {
        // The switch state is published only once, here in init.
        val switchLiveData = MutableLiveData<LowDelayDialogState.Switch>()

        liveDataSources.add(showLiveData)
        liveDataSources.add(delayLiveData)
        liveDataSources.add(switchLiveData)

        // Until this fetch finishes, maxDelay is 0, so any step clamps to 0. If the fetch fails,
        // the error is ignored and no LowDelayShow is posted.
        getMaxLowDelay.launch {
            runCatching { getMaxLowDelay.repository.fetchLowDelayMax() }.fold({ maxDelay ->
                this@LowDelayDialogViewModel.maxDelay = maxDelay
                showLiveData.postValue(LowDelayDialogState.LowDelayShow(isEnable = maxDelay > 0))
            }, {})
        }

        delayState.seconds = initialSeconds
        switchLiveData.value = LowDelayDialogState.Switch(isChecked = initialSeconds > 0)
        selectedDelay = initialSeconds
    }

    /**
     * Off selects no delay and on the shown one; the steps keep the delay between 0 and the
     * remote maximum. Leaving hands the selected delay to the host.
     */
    fun newAction(action: LowDelayAction) {
        when (action) {
            is LowDelayAction.Switch -> {
                isSwitchOn = action.isChecked
                // For example, with 4 seconds shown, turning the switch on selects 4 and turning
                // it off selects 0.
                selectedDelay = if (action.isChecked) delayState.seconds else 0
            }
            LowDelayAction.SkipDelayMinus -> stepDelay(-1)
            LowDelayAction.SkipDelayPlus -> stepDelay(1)
            LowDelayAction.NavigationAction ->
                eventLiveData.value = LowDelayState.LowDelayBack().apply { num = selectedDelay }
        }
    }

    private fun stepDelay(step: Int) {
        // For example, 3 + 1 with a maximum of 5 gives 4, and 5 + 1 stays 5. A starting value of
        // 10 with a maximum of 5 drops to 5 on the first minus step.
        val seconds = (delayState.seconds + step).coerceIn(0, maxOf(maxDelay, 0))
        delayState.seconds = seconds
        if (isSwitchOn) {
            selectedDelay = seconds
        }
        delayLiveData.value = LowDelayDialogState.LowDelay(seconds)
    }
}
