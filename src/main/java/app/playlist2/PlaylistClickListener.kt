package app.playlist2

import android.view.View
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import ui.binding.PlayerControlsBinding

/**
 * Every field is typed Any, and actionType decides which casts apply; a mismatched combination
 * throws ClassCastException. Only action type 0 (a playlist row's play button) is defined.
 */
class PlaylistClickListener(
  private val binding: Any,
  private val handler: Any,
  private val item: Any,
  private val actionType: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (actionType) {
      0 -> {
        val binding = binding as PlayerControlsBinding
        val adapter = handler as PlaylistAudioAdapter
        val item = item as MyPlaylistAudioModel
        // Play (the row is playing) and Pause both toggle the row through switchPlayAction; the
        // live state does nothing.
        val state = (binding.downloadButton as ButtonPlay).getState()
        when (state) {
          ButtonPlay.State.Play, ButtonPlay.State.Pause -> adapter.switchPlayAction.invoke(item)
          else -> Unit
        }
      }
      else -> Unit
    }
  }
}
