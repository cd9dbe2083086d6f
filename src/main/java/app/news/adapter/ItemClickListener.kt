/*
 * Click handlers that drive the player from list and queue rows. ItemClickListener toggles a
 * most-listened row: while playing it pauses, and while paused it turns the whole list into a
 * podcast queue, starts it at the row's position and records a tracking event.
 * AudioItemClickListener marks an audio entry as loading and passes it to the view holder's
 * listener. PlayerQueueItemClickListener resubmits the view model's playlist to the player,
 * trimmed to begin at the current item.
 */
package app.news.adapter

import android.view.View
import app.detail.DownloadViewHolder
import app.podcast.PodcastMetadata
import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.buttonPlay.AudioState
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.entities.player.PlayerItemEntity
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import com.nordetor.ser.presentation.screens.player.PlayerFragment
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity

class ItemClickListener(
    private val newsFragment: SerNewsFragment?,
    private val playButton: ButtonPlay,
    mostListenedNews: MostListenedNewsEntity,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null fragment makes the click a no-op.
        val fragment = newsFragment ?: return
        // The button's current state picks the action, and any state other than PLAY or PAUSE is
        // ignored.
        when (playButton.state) {
            AudioState.PLAY -> fragment.viewModel.pausePlayer.pause()
            AudioState.PAUSE -> {
                fragment.viewModel.run {
                    mostListenedNews?.let { mostListenedNews ->
                        val queue = mostListenedNews.map { news ->
                            val podcast = SERPlayerItemEntity.Podcast(
                                news.sectionId,
                                news.audioId,
                                news.programId,
                                "",
                                news.audioName,
                                news.programName,
                                "",
                                news.audioImage,
                                news.audioLength.toString(),
                                SERPlayerPodcastUrlEntity(news.audioUrl.audioUrl),
                                programNormalized = news.tagProgramName,
                                sectionNormalized = news.tagSectionName,
                                radioStationNormalized = news.tagRadioStationName,
                                interestIdPodcast = news.interestId,
                            )
                            PodcastMetadata.setPublicationDate(podcast, news.publicationDateStart)
                            PodcastMetadata.setTfpUrl(podcast, news.audioUrl.tfpUrl)
                            podcast
                        }
                        playNewsAudio.playPlayer.updateQueue(queue, position)
                        // position must be a valid index into the list, or this lookup throws
                        // after the queue has already been replaced.
                        trackButtonClick("Play audio", mostListenedNews[position].audioName, selectedSection.name, true)
                    }
                }
            }
            else -> Unit
        }
    }
}

class AudioItemClickListener(
    private val audio: DetailDomainEntity.AudioDomainEntity,
    private val position: Int,
    private val viewHolder: DownloadViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // These flags change even when the holder has no listener to notify.
        audio.isLoading = true
        audio.isPlaying = false
        viewHolder.listener?.onAudioClick(audio, position)
    }
}

class PlayerQueueItemClickListener(
    private val playerFragment: PlayerFragment?,
    private val position: Int,
    private val playerItem: PlayerItemEntity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = playerFragment ?: return
        SERPlayerItemEntity.Podcast(
            "",
            "",
            playerItem.idProgram,
            "",
            playerItem.title,
            playerItem.artist,
            playerItem.album,
            playerItem.coverUrl,
            playerItem.duration,
            playerItem.url,
        )
        val viewModel = fragment.viewModel
        val player = viewModel.playPlayer
        val playlist = viewModel.playlist
        // indexOfFirst returns -1 when nothing matches, and only an index above 0 trims the list.
        // With five items and the current one at 2, the queue is items 2 to 4, while 0 or -1 sends
        // the full playlist. position is passed unchanged in both cases.
        val currentIndex = playlist.indexOfFirst { viewModel.currentItemId == it.itemId }
        // La cola empieza en el elemento que se está reproduciendo
        player.updateQueue(if (currentIndex > 0) playlist.drop(currentIndex) else playlist, position)
    }
}
