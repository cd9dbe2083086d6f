/*
 * Immutable value type whose fields are all nullable, nesting a NotificationItems record.
 */
package com.nordetor.components.userpreference.model

data class AutorItems(
    val id:String?,
    val name:String?,
    val notifications:NotificationItems?,
    val type: String?,
    val url:String?,
    val site: String?
)
