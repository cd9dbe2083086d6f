/*
 * Inflates a card layout and binds each CardPaged's image, title and description, plus three click
 * listeners. onCreateViewHolder looks up four child views in order and wraps them in a
 * CardPagedBinding. onBindViewHolder loads the image with Coil and builds new listeners, each
 * given the recyclerView field. That field must be set before items are bound, or every listener
 * receives null.
 */
package app.cards

import app.detail.ViewClickListener
import app.detail.audio.ProgramItemClickListener
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.CardPagedBinding
import coil.Coil
import coil.request.ImageRequest

class CardPagedAdapter(diffCallback: DiffUtil.ItemCallback<CardPaged>) :
    ListAdapter<CardPaged, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * ElriNoViewHolder sets this right after building the adapter and before submitting the list.
     * Each listener built in onBindViewHolder gets the value it holds at bind time.
     */
    var recyclerView: CalreRioRecyclerView? = null

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558683, parent, false)
        // Tracks the id of the child view being looked up, reported if it is missing
        var missingId = 2131362815
        val description = ViewBindings.findChildViewById(view, 2131362815) as TextView?
        if (description != null) {
            missingId = 2131362816
            val image = ViewBindings.findChildViewById(view, 2131362816) as ShapeableImageView?
            if (image != null) {
                missingId = 2131362817
                val button = ViewBindings.findChildViewById(view, 2131362817) as AppCompatImageView?
                if (button != null) {
                    missingId = 2131362818
                    val title = ViewBindings.findChildViewById(view, 2131362818) as TextView?
                    if (title != null) {
                        // The inflated root is cast to ConstraintLayout, so a layout with a
                        // different root type fails here with ClassCastException.
                        val binding = CardPagedBinding(view as ConstraintLayout, description, image, button, title)
                        return CardPagedViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Each id is stored in missingId just before its
        // lookup, so the message names the first view that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CardPagedViewHolder
        val current = getItem(position)

        val podcastImage = current.podcastImage
        // A null or empty podcastImage falls back to the card's general image. Otherwise the
        // podcast image is loaded into the same view.
        if (podcastImage.isNullOrEmpty()) {
            Coil.imageLoader(viewHolder.binding.image.context).enqueue(
                ImageRequest.Builder(viewHolder.binding.image.context).apply {
                    data(current.image)
                    target(viewHolder.binding.image)
                }.build()
            )
        } else {
            Coil.imageLoader(viewHolder.binding.image.context).enqueue(
                ImageRequest.Builder(viewHolder.binding.image.context).apply {
                    data(podcastImage)
                    target(viewHolder.binding.image)
                }.build()
            )
        }
        viewHolder.binding.title.text = current.programTitle
        // Listeners are rebuilt on every bind because holders are recycled. A listener kept from
        // an earlier bind would still point at the card previously shown here.
        viewHolder.binding.title.setOnClickListener(CardClickListener(viewHolder, current, recyclerView))
        viewHolder.binding.description.text = current.description
        viewHolder.binding.image.setOnClickListener(ProgramItemClickListener(viewHolder, current, recyclerView, 2))
        viewHolder.binding.button.setOnClickListener(ViewClickListener(4, recyclerView, current))
    }

}
