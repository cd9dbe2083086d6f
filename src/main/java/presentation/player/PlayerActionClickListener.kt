/*
 * Handles taps on a player control, choosing behaviour by the action code fixed at construction.
 * Code 0 asks the fragment's view model to pause, and does nothing when no fragment is given. Code
 * 1 seeks back fifteen seconds, never before the seek limit in the current player info. Any other
 * code opens the current item's video by posting an event to the view model's eventLiveData,
 * either as a YouTube entry or in the in-app video player.
 */
package presentation.player

import android.view.View
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.player.PlayerTransition as PlayerEvent
import com.nordetor.ser.presentation.screens.player.PlayerFragment
import com.nordetor.ser.presentation.screens.player.PlayerState
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import java.util.Locale
import app.player5.VideoPlayerViewEntry

class PlayerActionClickListener(
    private val player: PlayerFragment?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> if (player != null) {
                player.viewModel.pausePressed()
            }
            1 -> {
                player!!.viewModel.let {
                    // With no progress reported yet the position counts as 0, so the rewind lands
                    // below zero and is clamped up to the seek limit.
                    val positionPlayer = it.progressLiveData.value?.position ?: 0L
                    val position = positionPlayer - 15000
                    // The 15000 ms step back is clamped by coerceAtLeast: from 20000 with a
                    // seekLimit of 8000 the target is 8000, and from 40000 it is 25000.
                    it.seekPlayer.value.seekPodcast(
                        position.coerceAtLeast((it.playerInfoLiveData.value!! as PlayerState.SetPlayerInfo).seekLimit.toLong())
                    )
                }
            }
            else -> {
                player!!.viewModel.run {
                    // Without a current playerItem the tap does nothing.
                    playerItem?.let { playerItem ->
                        if (playerItem.videoUrl.lowercase(Locale.getDefault()).contains("youtube", false)) {
                            // Any URL whose lowercase form contains youtube goes here; the video
                            // id is the text after the last '=', so a URL ending in v=abc gives
                            // abc, and a URL without '=' is passed whole.
                            eventLiveData.value = PlayerEvent.OpenYoutubeVideo(
                                YoutubeEntry(
                                    playerItem.videoUrl.split("=").last(),
                                    playerItem.itemTitle
                                )
                            )
                        } else {
                            val sectionName = when {
                                playerItem.radioStationNameNormalized?.isNotEmpty() == true && playerItem.programNameNormalized?.isNotEmpty() == true && playerItem.sectionNameNormalized?.isNotEmpty() == true -> playerItem.sectionNameNormalized
                                playerItem.radioStationNameNormalized?.isNotEmpty() == true && playerItem.programNameNormalized?.isNotEmpty() == true -> playerItem.sectionNameNormalized
                                playerItem.programNameNormalized?.isNotEmpty() == true -> playerItem.sectionNameNormalized
                                playerItem.radioStationNameNormalized?.isEmpty() == true && playerItem.programNameNormalized?.isNotEmpty() == true && playerItem.sectionNameNormalized?.isNotEmpty() == true -> playerItem.sectionNameNormalized
                                playerItem.programNameNormalized?.isNotEmpty() == true -> playerItem.sectionNameNormalized
                                playerItem.radioStationNameNormalized?.isNotEmpty() == true -> playerItem.sectionNameNormalized
                                else -> playerItem.sectionNameNormalized
                            }

                            // Other URLs open the video player with a one-item list built from
                            // playerItem; its album and artist travel as the section and program
                            // tags.
                            eventLiveData.value = PlayerEvent.OpenVideoPlayer(
                                entry = VideoPlayerViewEntry(
                                    "",
                                    0,
                                    mutableListOf(
                                        DetailDomainEntity.VideoDomainEntity(
                                            videoId = "",
                                            type = "",
                                            name = playerItem.itemTitle,
                                            image = playerItem.itemCoverUrl,
                                            url = playerItem.videoUrl,
                                            length = playerItem.itemDuration,
                                            tagSectionName = playerItem.itemAlbum,
                                            tagProgramName = playerItem.itemArtist
                                        )
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
