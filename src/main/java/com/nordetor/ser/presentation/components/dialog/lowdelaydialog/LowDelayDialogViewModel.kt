package com.nordetor.ser.presentation.components.dialog.lowdelaydialog

import androidx.lifecycle.MutableLiveData

import analytics2.AnalyticsManager

import app.screen.SERViewModel

import lowdelay.GetMaxLowDelay

class LowDelayDialogViewModel(
    private val initialSeconds: Int,
    analyticsManager: AnalyticsManager,
    getMaxLowDelay: GetMaxLowDelay
) : SERViewModel<LowDelayDialogState, LowDelayTransition>(analyticsManager) {

    val showLiveData = MutableLiveData<LowDelayDialogState.LowDelayShow>()
    val delayLiveData = MutableLiveData<LowDelayDialogState.LowDelay>()

    private val switchState: LowDelayDialogState.Switch by lazy {
        LowDelayDialogState.Switch(isChecked = false)
    }

    val delayState: LowDelayDialogState.LowDelay by lazy {
        LowDelayDialogState.LowDelay()
    }

    var selectedDelay: Int = 0

    /** The largest delay the dialog may reach; 0 until the maximum is known. */
    var maxDelay: Int = 0

    init {
        // Kept local, so only this block can emit switch states.
        val switchLiveData = MutableLiveData<LowDelayDialogState.Switch>()

        liveDataSources.add(showLiveData)
        liveDataSources.add(delayLiveData)
        liveDataSources.add(switchLiveData)

        // On failure no LowDelayShow state is emitted.
        getMaxLowDelay { result ->
            result.fold({}, { maxDelay ->
                this.maxDelay = maxDelay.toInt()
                showLiveData.postValue(LowDelayDialogState.LowDelayShow(isEnable = maxDelay > 0))
            })
        }

        // First access creates the lazy state with 0 seconds, then sets the initial delay.
        delayState.seconds = initialSeconds
        // Set synchronously, so it is on only for a positive delay: 0 gives off, 10 gives on.
        switchLiveData.value = LowDelayDialogState.Switch(isChecked = initialSeconds > 0)
    }
}
