package app.permissions.dialog

import base.ui.UiTransition

/**
 * The answer of the permission dialog, sent by PermissionViewModel to the dialog: the user
 * granted the permissions asked for, or denied them.
 */
sealed class PermissionTransition : UiTransition() {
    object Granted : PermissionTransition()
    object Denied : PermissionTransition()
}
