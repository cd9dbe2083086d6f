/*
 * Loads the message once, during init, and posts it as a DalriRa state. It posts through a
 * LiveData registered in liveDataSources, so the sheet receives it as state.
 */
package com.nordetor.ser.presentation.components.dialog.botomSheetDialog

import androidx.lifecycle.MutableLiveData

import analytics2.AnalyticsManager

import app.dalrira.GetDalriRa
import app.screen.SERViewModel

import transition.GeoMessageTransition

class DalriRaViewModel(
    analyticsManager: AnalyticsManager,
    getDalriRa: GetDalriRa
) : SERViewModel<BottomSheetDialogState, GeoMessageTransition>(analyticsManager) {

    val dalriRaLiveData = MutableLiveData<BottomSheetDialogState.DalriRa>()

    override fun isEnabled(): Boolean = false

    init {
        liveDataSources.add(dalriRaLiveData)

        getDalriRa { result ->
            result.fold({
                // If the result takes its first branch, an empty-text DalriRa is posted so the
                // sheet still gets a state. postValue may be called from any thread.
                dalriRaLiveData.postValue(BottomSheetDialogState.DalriRa())
            }, { dalriRa ->
                dalriRaLiveData.postValue(
                    BottomSheetDialogState.DalriRa(dalriRa.messageText)
                )
            })
        }

        analyticsManager.screenPath = analyticsManager.screenName
    }
}
