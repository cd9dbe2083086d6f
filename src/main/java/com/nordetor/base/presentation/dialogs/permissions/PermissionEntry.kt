package com.nordetor.base.presentation.dialogs.permissions

import com.nordetor.base.presentation.BaseEntry
import kotlinx.parcelize.Parcelize

/**
 * Entidad para los permisos bases de cualquiera de los fragments permisos
 * @param title: Titulo de la vista
 * @param description: Descripción en formato string o html para la vista
 * @param permissions: Cada uno de los permisos en string (p.e. Manifest.permission.POST_NOTIFICATIONS)
 * @param requestCode: Código de la petición de permisos
 * */
@Parcelize
data class PermissionEntry(val title: String, val description: String, val permissions: List<String>, val requestCode: Int) : BaseEntry()
