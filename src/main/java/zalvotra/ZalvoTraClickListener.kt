/*
 * Handles clicks on a row's image, title and play button. It first derives a tag from which view
 * was clicked. It then reads the play button's state to choose between an item-click callback and
 * a play callback that carries the tag.
 */
package zalvotra

import android.view.View
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.ZalvoTraItemBinding

class ZalvoTraClickListener(
    private val binding: ZalvoTraItemBinding,
    private val recycler: CalreRioRecyclerView?,
    private val audio: ZalvoTraEntity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Stays empty for any view not listed. The tag only reaches onZalvoTraPlay.
        var contentType = ""

        when (view.id) {
            binding.image.id -> contentType = "podcast_day_image"
            binding.play.id -> contentType = "podcast_day_play_button"
            binding.audioTitle.id -> contentType = "podcast_day_title"
            binding.programTitle.id -> contentType = "podcast_day_program_name"
        }

        recycler?.let {
            // In the Play state the click goes to onZalvoTraClick and the tag is unused. In the
            // Live state nothing happens, and nothing happens at all while the recycler is null.
            when (binding.play.state) {
                ButtonPlay.State.Play -> it.featuredPodcastCallback?.onZalvoTraClick(audio, position)
                ButtonPlay.State.Pause -> it.featuredPodcastCallback?.onZalvoTraPlay(
                    audio,
                    position,
                    contentType
                )
                ButtonPlay.State.Live -> {}
            }
        }
    }
}
