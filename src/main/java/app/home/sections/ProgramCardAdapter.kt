/*
 * Turns a list of Card items into program cards for a carousel row. onCreateViewHolder inflates
 * the card layout and looks up four child views in order, throwing with the name of the first
 * missing one. onBindViewHolder writes the title and presenter, loads card.image through Coil and
 * routes clicks to the SectionAdapter held in section. Unlike podcast cards, every card uses the
 * same layout with no visibility changes.
 */
package app.home.sections

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.CarouselItemBinding
import com.nordetor.ser.common.entities.Card
import coil.Coil
import coil.request.ImageRequest

class ProgramCardAdapter : ListAdapter<Card, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Card>() {
    /**
     * Both identity and content use full equality, so any field change makes DiffUtil see a
     * removal and an insertion.
     */
    override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean {
        return (oldItem == newItem)
    }

    override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean {
        return (oldItem == newItem)
    }
}) {

    // Assigned by SectionAdapter each time the row is bound; clicks are ignored while it is null.
    var section: SectionAdapter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558667, parent, false)
        val layout = view as ConstraintLayout
        // Id of the child view being looked up, reported if it is missing
        var missingId = 2131362332
        val containerProgram = androidx.viewbinding.ViewBindings.findChildViewById<CardView>(view, 2131362332)
        // missingId is moved forward before each lookup, so the exception below reports the first
        // child that is absent.
        if (containerProgram != null) {
            missingId = 2131362720
            val imageProgram = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362720)
            if (imageProgram != null) {
                missingId = 2131363668
                val subtitle = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131363668)
                if (subtitle != null) {
                    missingId = 2131363675
                    val titleProgram = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131363675)
                    if (titleProgram != null) {
                        val binding = CarouselItemBinding(layout, containerProgram, imageProgram, subtitle, titleProgram, 2)
                        return ProgramCardViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ProgramCardViewHolder.
        getItem(position)?.let { bindProgramCardViewHolder(holder as ProgramCardViewHolder, it) }
    }

    private fun bindProgramCardViewHolder(holder: ProgramCardViewHolder, card: Card) {
        holder.binding.run {
            // Both texts are overwritten on every bind, so a recycled holder never keeps an
            // earlier card's text.
            titleProgram.text = card.programTitle
            subtitle.text = card.programPresenter
            val imageLoader = Coil.imageLoader(imageProgram.context)
            val requestBuilder = ImageRequest.Builder(imageProgram.context)
            // Always loads card.image; unlike podcast cards there is no podcastImage fallback.
            requestBuilder.data(card.image)
            requestBuilder.target(imageProgram)
            imageLoader.enqueue(requestBuilder.build())
            // Rebound on each bind so the click uses the current card, passed on with the tag
            // "programaCard".
            containerProgram.setOnClickListener {
                section?.openContent(card.cardId, card.type, card.programTitle, "programaCard")
            }
        }
    }

    inner class ProgramCardViewHolder(
        val binding: CarouselItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
