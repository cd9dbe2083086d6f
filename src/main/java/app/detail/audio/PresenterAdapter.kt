/*
 * Shows a list of presenters, each as a name beside a circular image. Rows are inflated from a
 * layout whose child views are looked up by ID and checked one at a time. Binding sets the name,
 * then either loads the image cropped to a circle or, when the image address is empty, replaces
 * any earlier image request and shows a flat colour.
 */
package app.detail.audio

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.image.ImageTargets
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.programDetail.PresenterEntity
import ui.binding.ImageTextBinding

/**
 * ListAdapter diffs each submitted list with the item callback passed here, and getItem reads from
 * the current list.
 */
class PresenterAdapter : ListAdapter<PresenterEntity, PresenterViewHolder>(NewsDetailPresenterAdapter()) {

    override fun onBindViewHolder(holder: PresenterViewHolder, position: Int) {
        val presenter = getItem(position)
        val binding = holder.binding
        binding.tvTitle.text = presenter.presenterName
        // An empty image address loads no image; an empty request replaces any earlier one on the
        // view. The view gets a plain background colour instead.
        if (presenter.presenterImage.length == 0) {
            val imageLoader = Coil.imageLoader(binding.ivIcon.context)
            imageLoader.enqueue(ImageRequest.Builder(binding.ivIcon.context).data(null).target(binding.ivIcon).build())
            binding.ivIcon.setImageDrawable(null)
            binding.ivIcon.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.color_sp40_50))
        } else {
            // A recycled view may still carry the colour from an earlier empty-image row. Clearing
            // it keeps a square of colour from showing behind the cropped image.
            binding.ivIcon.background = null
            val presenterImage = presenter.presenterImage
            val imageLoader = Coil.imageLoader(binding.ivIcon.context)
            val request = ImageRequest.Builder(binding.ivIcon.context)
                .transformations(CircleCropTransformation())
                .data(presenterImage)
            ImageTargets.enqueueInto(request, binding.ivIcon, imageLoader)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresenterViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.presenter_horizontal_card, parent, false)
        val constraintLayout = inflate as ConstraintLayout
        // index always holds the ID being looked up, so a failed lookup is the one named in the
        // exception. For example, if cardView is found but imageView is missing, the exception
        // reports imageView.
        var index = R.id.cardView
        val cardView = ViewBindings.findChildViewById<CardView>(inflate, R.id.cardView)
        if (cardView != null) {
            index = R.id.imageView
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.imageView)
            if (imageView != null) {
                index = R.id.textView
                val textView = ViewBindings.findChildViewById<TextView>(inflate, R.id.textView)
                if (textView != null) {
                    val binding = ImageTextBinding(constraintLayout, imageView, textView, 1)
                    return PresenterViewHolder(binding)
                }
            }
        }
        // getResourceName gives the full package:type/entry name for the message.
        val missingId = constraintLayout.resources.getResourceName(index)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
