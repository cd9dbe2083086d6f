package app.calrerio.view

import android.view.View
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinFragment

/**
 * Click listener shared by two lists; kind picks how item and target are read.
 * - kind 0: the title of an audio-of-the-day card (item is the CalreRioRecyclerView, target the
 *   CoverAudioCardVO): the card is played as "audio_day_title".
 * - any other kind: the pause button of a bulletin row (item is the BulletinEntity, target the
 *   BulletinFragment, possibly null): the row stops showing as playing and the player pauses.
 */
class BulletinActionListener(
    val item: Any?,
    val position: Int,
    val kind: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val recyclerView = item as CalreRioRecyclerView? ?: return
                val card = target as CoverAudioCardVO
                recyclerView.onAudioCardPlay(card.card, position, "audio_day_title")
            }
            else -> {
                val bulletin = item as BulletinEntity
                val fragment = target as BulletinFragment?
                bulletin.isPlaying = false
                bulletin.isLoading = false
                fragment?.let {
                    it.refreshPlaying(bulletin, position)
                    it.viewModel.pausePlayer.pause()
                }
            }
        }
    }
}
