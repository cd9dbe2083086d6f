/*
 * Receives the resolved podcast URL from playPodcast. A result plays first as an ad with
 * isReplaying set, so its completion then plays the podcast's own URL. A null result plays that
 * URL at once.
 */
package app.player.manager

import app.podcast.url.PodcastUrlResult
import app.playback.PlaybackQueue
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import kotlinx.coroutines.flow.FlowCollector

class PodcastFlowCollector(
    val manager: PlayerManager,
    val podcast: SERPlayerItemEntity.Podcast
) : FlowCollector<PodcastUrlResult?> {
    override suspend fun emit(value: PodcastUrlResult?) {
        val podcastUrlResult = value

        if (podcastUrlResult != null) {
            manager.isReplaying = true
            PlaybackQueue.isAdPlaying = true

            manager.playPodcastUrl(SERPlayerPodcastUrlEntity(podcastUrlResult.url))

            // Ad observers receive the result's extras.
            app.player3.TritonAdObserverCoroutine.listener?.onAdData(podcastUrlResult.extras)

        } else {
            manager.playPodcastUrl(podcast.url)
        }
    }
}
