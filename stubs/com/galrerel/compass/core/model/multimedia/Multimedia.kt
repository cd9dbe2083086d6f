// Stand-in for the Compass analytics SDK: the media item model (kind, playback events, metadata).
package com.galrerel.compass.core.model.multimedia

/** The kind of media item. */
enum class Type { AUDIO, VIDEO }

/** A playback event of a media item. */
enum class Event { PLAY, PAUSE, END, UPDATE_CURRENT_TIME }

/** What is known of a media item (duration in seconds, publication time in epoch milliseconds); nothing reads it back. */
class MultimediaMetadata(
    isLive: Boolean,
    title: String?,
    description: String?,
    url: String?,
    thumbnail: String?,
    authors: String?,
    publishTime: Long?,
    duration: Int?,
)
