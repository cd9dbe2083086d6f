package app.permissions.dialog

import base.ui.BaseViewModel

import com.nordetor.base.presentation.dialogs.permissions.PermissionState

/**
 * Turns the dialog's button presses into its transitions; state handling comes from BaseViewModel.
 */
class PermissionViewModel : BaseViewModel<PermissionState, PermissionTransition>() {

    fun sendEvent(event: UiEvent) {
        eventLiveData.setValue(
            when (event) {
                UiEvent.PermissionGranted -> PermissionTransition.Granted
                UiEvent.PermissionDenied -> PermissionTransition.Denied
            }
        )
    }
}
