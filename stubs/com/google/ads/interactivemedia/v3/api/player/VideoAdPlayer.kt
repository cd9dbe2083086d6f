// Stand-in for the Google IMA SDK (video ads): the interface of the app's own ad player and the values it handles.
package com.google.ads.interactivemedia.v3.api.player

import com.google.ads.interactivemedia.v3.api.AdPodInfo

/** The media of one ad. */
class AdMediaInfo(val url: String)

/** Position and duration of the ad being played, in milliseconds. */
class VideoProgressUpdate(val currentTimeMs: Long, val durationMs: Long)

/** A player that the SDK drives to play ads. */
interface VideoAdPlayer {
    fun addCallback(callback: VideoAdPlayerCallback)
    fun removeCallback(callback: VideoAdPlayerCallback)
    fun getAdProgress(): VideoProgressUpdate
    fun getVolume(): Int
    fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo)
    fun playAd(adMediaInfo: AdMediaInfo)
    fun pauseAd(adMediaInfo: AdMediaInfo)
    fun stopAd(adMediaInfo: AdMediaInfo)
    fun release()

    /** What the player reports back to the SDK. */
    interface VideoAdPlayerCallback {
        fun onEnded(adMediaInfo: AdMediaInfo)
        fun onError(adMediaInfo: AdMediaInfo)
        fun onAdProgress(adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate)
    }
}
