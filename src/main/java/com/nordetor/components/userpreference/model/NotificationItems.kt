/*
 * Holds one nullable ChannelItems value under the field channelID.
 */
package com.nordetor.components.userpreference.model

data class NotificationItems(
   val channelID: ChannelItems?
)
