// Stand-in for the Compass analytics SDK: audio and video tracking. Nothing is sent.
package com.galrerel.compass.tracker.multimedia

import com.galrerel.compass.core.model.multimedia.Event
import com.galrerel.compass.core.model.multimedia.MultimediaMetadata
import com.galrerel.compass.core.model.multimedia.Type

/** The media tracker, one per process. It keeps the items it was told about and sends nothing. */
class MultimediaTracking private constructor() {
    private val items = HashMap<String, MultimediaMetadata>()

    /** Starts tracking one audio or video item. */
    fun initializeItem(
        itemId: String,
        playlistId: String?,
        providerId: String,
        type: Type,
        metadata: MultimediaMetadata,
    ) {
        synchronized(items) { items[itemId] = metadata }
    }

    /** Records a playback event of a tracked item at [seconds] into it. */
    fun registerEvent(itemId: String, event: Event, seconds: Int) {}

    companion object {
        private val instance = MultimediaTracking()

        @JvmStatic
        fun getInstance(): MultimediaTracking = instance
    }
}
