package app.detail.audio

import android.view.View
import android.widget.ImageView
import com.nordetor.ser.R
import com.nordetor.ser.domain.entities.DetailDomainEntity

/**
 * Marks an audio row of the detail lists against the player's state: while the player holds the
 * row's audio and plays it, the row's play button (ivFive) shows pause; otherwise it shows play.
 */
object QueueChecker {

    fun handleQueueIndex(
        playerState: Any?,
        item: DetailDomainEntity.AudioDomainEntity,
        headerAudioContent: View,
    ) {
        val button = headerAudioContent.findViewById<ImageView>(R.id.ivFive) ?: return
        val playing = playerState is PlayerState.Content &&
            playerState.isPlaying &&
            playerState.content == item.audioUrl?.audioUrl
        button.setImageResource(if (playing) R.drawable.ic_pause_24px else R.drawable.ic_play_purple_baseline)
    }
}
