/*
 * When the media is prepared, this stores the MediaPlayer on the player and passes it with the ads
 * loader to the event listener. It resumes ad playback only if the ad player is marked playing.
 */
package adplayer

import android.media.MediaPlayer
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import java.util.Timer

class MediaPlayerPreparedListener(private val player: AdvancedVideoPlayer) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        val adsLoader: AdsLoader? = player.adsLoader
        player.mediaPlayer = mp
        player.playerEventListener?.onMediaPrepared(mp, adsLoader)
        val adPlayer = player.adPlayer
        if (adPlayer?.playing == true) {
            adPlayer.duration = mp.duration
            // Only a position past 0 is sought, so a fresh ad starts from the beginning.
            if (adPlayer.savedPosition > AbstractAdsVideoView.DEFAULT_POSITION) {
                mp.seekTo(adPlayer.savedPosition)
            }
            mp.start()
            if (adPlayer.progressTimer == null) {
                // pauseAd and stopAd cancel and clear the timer, so one is created again here; it
                // ticks every 250 ms.
                adPlayer.progressTimer = Timer().also {
                    it.schedule(ProgressTimerTask(adPlayer), 250, 250)
                }
            }
        }
    }
}
