package com.nordetor.videoplayers.player

import android.media.MediaPlayer
import com.google.ads.interactivemedia.v3.api.AdsLoader

/** A screen that shows an AdvancedVideoPlayer and follows what it reports. */
interface PlayerEventListener {
    fun onPlayerEvent(event: PlayerEvent)

    /** The internal player has prepared its media; [adsLoader] is the player's IMA loader, if any. */
    fun onMediaPrepared(mp: MediaPlayer, adsLoader: AdsLoader?) {}
}
