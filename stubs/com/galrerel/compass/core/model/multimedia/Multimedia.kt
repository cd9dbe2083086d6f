// Stand-in for the Compass analytics SDK: the media item model (kind, playback events, metadata).
package com.galrerel.compass.core.model.multimedia

/** The kind of media item. */
enum class Type { AUDIO, VIDEO }

/** A playback event of a media item. */
enum class Event { PLAY, PAUSE, END, UPDATE_CURRENT_TIME }

/** What is known of a media item; duration in seconds, publication time in epoch milliseconds. */
class MultimediaMetadata(
    val isLive: Boolean,
    val title: String?,
    val description: String?,
    val url: String?,
    val thumbnail: String?,
    val authors: String?,
    val publishTime: Long?,
    val duration: Int?,
)
