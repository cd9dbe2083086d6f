package app.calrerio.view

import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import util.TimeFormatter
import android.view.View

class PlayerPositionObserver(
    private val playButton: ButtonPlay,
    private val holder: CoverAudioViewHolder,
    private val item: CoverAudioCardVO
) : Function1<Long?, Unit> {

    /**
     * Null positions are ignored. Updates happen only while the button is in the Play state.
     */
    override fun invoke(playerPosition: Long?) {
        playerPosition?.let { playerPosition ->
            if (playButton.getState() == ButtonPlay.State.Play) {
                // Only the playing card stores and shows its position. Other cards only get their
                // seek bar visibility updated.
                if (item.card.isPlaying) {
                    // Record the last known play position for the current audio card
                    // Do this in a separate static field so that it persists across scrolling
                    val cardId = item.card.cardId
                    CoverAudioViewHolder.playerPositions[cardId] = playerPosition

                    // Update seek bar
                    holder.binding.durationText.text = TimeFormatter.formatTime(playerPosition)
                    holder.binding.seekBar.progress = playerPosition.toInt()
                }
                // A zero position hides the seek bar, the same rule the adapter uses when binding.
                holder.binding.seekBar.visibility = if (playerPosition > 0) View.VISIBLE else View.GONE
            }
        }
    }
}
