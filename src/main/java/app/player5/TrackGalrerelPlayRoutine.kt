/*
 * Sends a time-update event every five seconds for as long as isPlaybackTracked stays true.
 */
package app.player5

import com.galrerel.compass.core.model.multimedia.Event
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerViewModel
import kotlinx.coroutines.delay

suspend fun VideoPlayerViewModel.trackGalrerelPlay() {
    // Counts seconds of loop time, not player position; the first event sends 5, the third sends
    // 15.
    var totalTimePlayed = 0
    delay(5_000)
    totalTimePlayed += 5
    while (isPlaybackTracked) {
        val galrerel = galrerel
        val mediaId = galrerel.currentItemId
        // The counter still advances on ticks that have no current item.
        if (mediaId != null) {
            galrerel.multimediaTracking.value.registerEvent(mediaId, Event.UPDATE_CURRENT_TIME, totalTimePlayed)
        }
        delay(5_000)
        totalTimePlayed += 5
    }
}
