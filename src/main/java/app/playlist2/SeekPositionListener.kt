/*
 * Handles position updates for one playlist row, registered by PlaylistAudioAdapter on the item's
 * position live data. Only non-null values that arrive while the row's ButtonPlay is in the Play
 * state are handled. When the item is playing, the position is also saved on the holder and shown
 * as time text and seek bar progress.
 */
package app.playlist2

import android.view.View
import android.widget.SeekBar
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import ui.binding.PlayerControlsBinding
import util.TimeFormatter

class SeekPositionListener(
  private val binding: PlayerControlsBinding,
  private val holder: PlaylistAudioAdapter.PlaylistAudioViewHolder,
  private val item: MyPlaylistAudioModel
) : Function1<Long?, Unit> {
  override fun invoke(it: Long?) {
    if (it != null && (binding.downloadButton as ButtonPlay).state == ButtonPlay.State.Play) {
      val holderBinding = holder.binding
      if (item.isPlaying) {
        holder.savedPosition = it
        holderBinding.titleText.text = TimeFormatter.format(it)
        val max = it.toInt()
        (holderBinding.seekBar as SeekBar).progress = max
      }
      val seekBar = holderBinding.seekBar as SeekBar
      // Visibility follows the value whether or not the item is playing. For example, 0 hides the
      // bar and 1500 shows it.
      if (it > 0L) {
        seekBar.visibility = View.VISIBLE
      } else {
        seekBar.visibility = View.GONE
      }
    }
  }
}
