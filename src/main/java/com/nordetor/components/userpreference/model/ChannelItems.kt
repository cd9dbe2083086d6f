/*
 * Value pair of a nullable active flag and a device string.
 */
package com.nordetor.components.userpreference.model

data class ChannelItems(
    val active: Boolean?,
    val device: String?
)
