package app.permissions.dialog

import base.ui.BaseViewModel

import com.nordetor.base.presentation.dialogs.permissions.PermissionState

/**
 * Declares no members; state and transition handling come from BaseViewModel.
 */
class PermissionViewModel : BaseViewModel<PermissionState, PermissionTransition>()
