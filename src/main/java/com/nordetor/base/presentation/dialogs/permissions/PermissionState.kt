package com.nordetor.base.presentation.dialogs.permissions

import com.nordetor.base.presentation.BaseState

/**
 * Estados de los diálogos de permisos.
 * */
sealed class PermissionState : BaseState()
