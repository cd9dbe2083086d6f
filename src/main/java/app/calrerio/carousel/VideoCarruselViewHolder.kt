/*
 * Binds one carousel row. It sets the subtitle text and makes a tap on the subtitle scroll the
 * nested list back to its start and notify the callback. It then fills that list with a fresh
 * VideoCarouselAdapter whose expanded mode comes from isVertical.
 */
package app.calrerio.carousel

import app.detail.audio.ActionClickListener2 as HolderClickListener
import androidx.recyclerview.widget.LinearSnapHelper
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import java.util.ArrayList
import ui.binding.RecyclerItemBinding
import app.galnovia.CalreRioViewHolder

class VideoCarruselViewHolder(
    val binding: RecyclerItemBinding,
    val callback: CalreRioRecyclerView
) : CalreRioViewHolder<CalreRioRecyclerModel.VideoCarrusel.Content>(binding.root) {

    /**
     * The snap helper is attached once per holder. Attaching another helper on later binds would
     * throw, because the list already has a fling listener.
     */
    init {
        LinearSnapHelper()
            .attachToRecyclerView(binding.list)
    }

    override fun bind(
        item: CalreRioRecyclerModel,
        position: Int,
        payloads: ArrayList<Any>
    ) {
        // Any other model type fails this cast.
        item as CalreRioRecyclerModel.VideoCarrusel.Content

        // Subtitle
        val subtitle = item.title
        // A blank title clears the subtitle text.
        if (!subtitle.isNullOrBlank()) {
            binding.subtitle.text = subtitle
        } else {
            binding.subtitle.text = ""
        }
        // The title takes the carousel back to its first video.
        binding.subtitle.setOnClickListener {
            binding.list.scrollToPosition(0)
            callback.onVideoCarruselReset()
        }

        // A null content list leaves the list's previous adapter in place.
        item.content?.let { content ->
            val expanded = item.isVertical
            val adapter = VideoCarouselAdapter(
                callback = callback,
                expanded = expanded
            )
            binding.list.adapter = adapter
            adapter.submitList(content)
        }

    }

}
