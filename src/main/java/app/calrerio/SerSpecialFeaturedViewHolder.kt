/*
 * Binds one featured-content row of the CalreRio list. The generic model is cast to the
 * SerSpecialFeatured Content case, the cover is loaded through Coil only when an image address is
 * present, and three text views are filled. The subtitle view gets a DispatchClickListener with
 * action 7, this holder and the content.
 */
package app.calrerio

import app.galnovia.CalreRioViewHolder
import app.ui.handlers.DispatchClickListener
import coil.Coil
import coil.request.ImageRequest
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import app.image.ImageTargets
import ui.binding.AudioItemBinding
import java.util.ArrayList

class SerSpecialFeaturedViewHolder(val binding: AudioItemBinding, val callback: CalreRioRecyclerView) : CalreRioViewHolder<CalreRioRecyclerModel.SerSpecialFeatured.Content>(binding.root) {
    override fun bind(item: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>) {
        // The cast throws ClassCastException if bind is given any other model case, so this holder
        // may only be used for Content rows.
        val content = (item as CalreRioRecyclerModel.SerSpecialFeatured.Content).content

        // With an empty image string no request is built and the image view is not touched by this
        // bind.
        if (content.image.isNotEmpty()) {
            val imageView = binding.btnImageView
            val imageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(content.image)
            ImageTargets.bindImageView(builder, imageView, imageLoader)
        }

        // The subtitle comes from the row model's btnText, while the title and description come
        // from the nested content.
        binding.subTitleTextView.text = item.btnText
        binding.titleTextView.text = content.lead
        binding.descTextView.text = content.description

        // A click listener is set on every bind, which replaces the one from the row this holder
        // showed before.
        binding.subTitleTextView.setOnClickListener(DispatchClickListener(7, this, content))
    }
}
