package app.player2

import app.detail.audio.PlayerState
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity

/**
 * The player's state as the detail list rows read it ([PlayerState.Content]): the audio URL of the
 * item it holds, the stage of playback and whether it is playing. Connecting counts as buffering,
 * playing and paused as ready, completed as ended, anything else (stopped, errors, none) as idle.
 */
fun SERStateEntity.toPlayerState(): PlayerState = PlayerState.Content(
    playerItem.itemPodcastUrl.url,
    when (statePlayer) {
        is SERPlayerStateEntity.Connecting -> PlayerState.STATE_BUFFERING
        is SERPlayerStateEntity.Playing, is SERPlayerStateEntity.Paused -> PlayerState.STATE_READY
        is SERPlayerStateEntity.Completed -> PlayerState.STATE_ENDED
        else -> PlayerState.STATE_IDLE
    },
    statePlayer is SERPlayerStateEntity.Playing
)
