/*
 * Listens to playback positions from a LiveData and, only while the play button is in the Play
 * state, copies them into the shared position cache, the time label and the seek bar.
 */
package zalvotra

import android.view.View
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import util.TimeFormatter

class PlaybackPositionObserver(
    private val button: ButtonPlay,
    private val viewHolder: ZalvoTraViewHolder,
    private val audio: ZalvoTraEntity
) : Function1<Long?, Unit> {
    override fun invoke(position: Long?) {
        if (position == null || button.state != ButtonPlay.State.Play) return

        if (audio.isPlaying) {
            ZalvoTraViewHolder.positionCache[audio.audioId] = position
            viewHolder.binding.time.text = TimeFormatter.format(position)
            viewHolder.binding.seekBar.progress = position.toInt()
        }

        // This runs even when the audio is not playing, so a zero position still hides the bar.
        viewHolder.binding.seekBar.visibility = if (position > 0) View.VISIBLE else View.GONE
    }
}
