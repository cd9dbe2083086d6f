package app.playlist2

import android.view.View
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import io.didomi.sdk.eb_2
import io.didomi.sdk.mc_2
import io.didomi.sdk.sb_2
import ui.binding.PlayerControlsBinding

/**
 * Every field is typed Any, and actionType decides which casts apply; a mismatched combination
 * throws ClassCastException.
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
        // Play runs downloadActions, the next declared state runs playlistActions with the item,
        // and any other state does nothing.
        val state = (binding.downloadButton as ButtonPlay).state
        when {
          state == ButtonPlay.State.Play -> adapter.downloadActions.invoke()
          // The state declared right after Play
          state.ordinal == 1 -> adapter.playlistActions.invoke(item)
        }
      }
      else -> {
        // Any actionType other than 0 takes this branch.
        val listener = handler as sb_2
        val shareMenu = item as eb_2
        eb_2.g(binding as mc_2, listener, shareMenu, view)
      }
    }
  }
}
