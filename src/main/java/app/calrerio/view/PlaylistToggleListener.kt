/*
 * Toggles a card's playlist membership on tap: it tells the host list, swaps the button icon, and
 * flips item.card.isInPlaylist so the next tap and the next bind of this card see the new state.
 */
package app.calrerio.view

import android.view.View
import com.nordetor.ser.R
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.CoverAudioCardBinding

class PlaylistToggleListener(
    private val item: CoverAudioCardVO,
    private val recyclerView: CalreRioRecyclerView?,
    private val binding: CoverAudioCardBinding
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!item.card.isInPlaylist) {
            recyclerView?.onAudioCardToggle(item.card, true)
            binding.playlistButton.setImageResource(R.drawable.ic_check_audio_card)
            // Flipping the flag after the host call means a second tap reverses this one.
            item.card.isInPlaylist = true
        } else {
            recyclerView?.onAudioCardToggle(item.card, false)
            binding.playlistButton.setImageResource(R.drawable.ic_add_list_white)
            item.card.isInPlaylist = false
        }
    }
}
