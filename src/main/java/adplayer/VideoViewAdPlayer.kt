/*
 * Implements the IMA VideoAdPlayer on a VideoView. loadAd records the media, and playAd sets
 * playing and the URI and installs the error and completion listeners. pauseAd and stopAd cancel
 * the progress timer and clear playing. When the media is prepared, MediaPlayerPreparedListener
 * reads playing, savedPosition and progressTimer to start playback and fills duration.
 */
package adplayer

import android.media.AudioManager
import android.net.Uri
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.ArrayList
import java.util.Timer

class VideoViewAdPlayer(private val videoPlayer: VideoView, private val audioManager: AudioManager) :
    VideoAdPlayer {

    /**
     * Registered IMA callbacks; the completion listener below notifies each one with onEnded.
     */
    internal val callbacks = ArrayList<VideoAdPlayerCallback>()

    // Real duration.
    var duration: Int = 0
    /**
     * Written by pauseAd so the next prepare can seek back to it.
     */
    var savedPosition: Int = 0
    var currentAdMedia: AdMediaInfo? = null
    var playing: Boolean = false

    var progressTimer: Timer? = null

    init {
        videoPlayer.setOnCompletionListener {
            // Nothing is reported if no ad has been loaded yet.
            currentAdMedia?.let { adMediaInfo ->
                for (callback in callbacks) {
                    callback.onEnded(adMediaInfo)
                }
            }
        }
    }

    override fun addCallback(callback: VideoAdPlayerCallback) {
        callbacks.add(callback)
    }

    /**
     * Returns the video progress.
     */
    override fun getAdProgress(): VideoProgressUpdate {
        // Duration stays 0 until prepare fills it; for example, position 5000 with duration 15000
        // reports 5 of 15 seconds.
        return VideoProgressUpdate(videoPlayer.currentPosition.toLong(), duration.toLong())
    }

    /**
     * Returns the volume from 0-100, where 100 means full volume.
     */
    override fun getVolume(): Int {
        // Integer arithmetic: for example, volume 7 of a maximum of 15 gives 700 / 15 = 46.
        return audioManager.getStreamVolume(
            AudioManager.STREAM_MUSIC
        ) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        currentAdMedia = adMediaInfo
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        savedPosition = videoPlayer.currentPosition
        progressTimer?.cancel()
        progressTimer = null
        playing = false
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        playing = true

        // Setting the URI starts preparation; the actual start happens in the prepared listener.
        videoPlayer.setVideoURI(Uri.parse(adMediaInfo.url))

        videoPlayer.setOnErrorListener(AdErrorListener(this))
        videoPlayer.setOnCompletionListener(AdCompletionListener(this))
    }

    override fun release() {
        // nothing to do
    }

    override fun removeCallback(callback: VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    /**
     * Unlike pauseAd, this leaves savedPosition unchanged.
     */
    override fun stopAd(adMediaInfo: AdMediaInfo) {
        progressTimer?.cancel()
        progressTimer = null
        playing = false
    }

}
