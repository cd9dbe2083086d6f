/*
 * Tag record in which every field is nullable, including its NotificationItems.
 */
package com.nordetor.components.userpreference.model

data class TagsItems(
    val id: String?,
    val name: String?,
    val notifications: NotificationItems?,
    val type: String?,
    val url: String?,
    val site: String?,
)
