package app.permissions.dialog

/**
 * What the user did on the permission dialog: its first button grants, its second denies.
 */
sealed class UiEvent {
    object PermissionGranted : UiEvent()
    object PermissionDenied : UiEvent()
}
