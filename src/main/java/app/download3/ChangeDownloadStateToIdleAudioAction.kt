/*
 * Resets an audio entity's stored download to idle through the owner's manager, on the calling
 * thread.
 */
package app.download3

import app.media3.fromAudio
import com.nordetor.ser.common.entities.AudioEntity

class ChangeDownloadStateToIdleAudioAction(
    private val owner: ChangeDownloadStateToIdle,
    private val audio: AudioEntity
) {
    fun perform() {
        owner.service.downloadManager.changeStateToIdle(audio.fromAudio())
    }
}
