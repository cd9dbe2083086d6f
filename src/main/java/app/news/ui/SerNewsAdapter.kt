package app.news.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.callbacks.DispatchingClickListener
import app.image.ImageLoaderProvider
import coil.request.ImageRequest
import app.image.target.bindImageView
import com.nordetor.ser.presentation.R
import com.nordetor.serdata.entities.news.SerNewsEntity
import base.BaseViewHolder
import ui.binding.ConstraintBinding

/**
 * Lists SerNewsEntity rows, diffed by SerNewsDiffCallback; each row shows the front photo and the
 * front title.
 */
class SerNewsAdapter : ListAdapter<SerNewsEntity, BaseViewHolder>(SerNewsDiffCallback()) {
    var listener: NewsCallback? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds only because onCreateViewHolder never returns any other holder type.
        val binding = (holder as SerNewsViewHolder).binding
        val frontPhoto = item.frontPhoto
        val img = binding.firstView as AppCompatImageView
        val imageLoader = ImageLoaderProvider.get(img.context)
        // The placeholder is set before binding so it shows while frontPhoto loads.
        ImageRequest.Builder(img.context).let {
            it.placeholder(R.drawable.ic_def_photo)
            it.data(frontPhoto)
            imageLoader.enqueue(it.target(img).build())
        }
        (binding.secondView as AppCompatTextView).text = item.titleFront
        // The listener is read at bind time, so a later change reaches only rows bound after it; a
        // null listener is passed on as is.
        holder.itemView.setOnClickListener(DispatchingClickListener(10, listener, item))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ser_news, parent, false)
        // Id reported in the error when a required child view is absent
        var missingId = R.id.card_view
        // Views are checked in order card_view, image, title, and missingId is advanced before
        // each check, so the error names the first absent view.
        if (ViewBindings.findChildViewById<CardView>(view, R.id.card_view) != null) {
            missingId = R.id.image
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image)
            if (image != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title)
                if (title != null) {
                    // The cast requires the layout root to be a ConstraintLayout, else it throws
                    // ClassCastException.
                    val binding = ConstraintBinding(view as ConstraintLayout, image, title, 1)
                    return SerNewsViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
