/*
 * Turns a list of Card items into podcast cards for a carousel row. onCreateViewHolder inflates
 * the card layout and looks up its five child views in turn, throwing with the name of the first
 * one missing. onBindViewHolder fills those views, loads the image through Coil and sets a click
 * that reports back to the SectionAdapter held in section. Cards whose podcastImage is empty are
 * shown as originals with title, description and presenter; other cards show only the image.
 */
package app.home.sections

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.common.entities.Card
import ui.binding.PodcastCardBinding
import coil.Coil
import coil.request.ImageRequest

class PodcastCardAdapter : ListAdapter<Card, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Card>() {
    /**
     * Identity is full equality, so a card with any changed field is treated as a different item
     * rather than an updated one.
     */
    override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean {
        return (oldItem == newItem)
    }

    override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean {
        return (oldItem == newItem)
    }
}) {

    // Set by SectionAdapter on every bind; while it is null, card clicks do nothing.
    var section: SectionAdapter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558665, parent, false)
        val layout = view as ConstraintLayout
        // Id of the child view being looked up, reported if it is missing
        var missingId = 2131362332
        val containerOriginal = androidx.viewbinding.ViewBindings.findChildViewById<CardView>(view, 2131362332)
        // Each successful lookup advances missingId before the next one, so the exception at the
        // end names the first absent view.
        if (containerOriginal != null) {
            missingId = 2131362675
            val descLayout = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362675)
            if (descLayout != null) {
                missingId = 2131362720
                val presenterImg = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362720)
                if (presenterImg != null) {
                    missingId = 2131363668
                    val presenter = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131363668)
                    if (presenter != null) {
                        missingId = 2131363675
                        val titleProgram = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131363675)
                        if (titleProgram != null) {
                            val binding = PodcastCardBinding(
                                layout, containerOriginal, descLayout, presenterImg, presenter, titleProgram
                            )
                            return PodcastCardViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let { bindPodcastCardViewHolder(holder as PodcastCardViewHolder, it) }
    }

    private fun bindPodcastCardViewHolder(holder: PodcastCardViewHolder, card: Card) {
        // An empty podcastImage marks an original. For example, podcastImage "" shows the title,
        // description and presenter and loads card.image, while a non-empty podcastImage hides
        // those three views and loads podcastImage instead.
        val isOriginal = card.podcastImage.isEmpty()
        // Para los cross podcasts y los orignales el layout es diferente
        holder.binding.run {
            titleProgram.visibility = if (isOriginal) View.VISIBLE else View.GONE
            descLayout.visibility = if (isOriginal) View.VISIBLE else View.GONE
            presenter.visibility = if (isOriginal) View.VISIBLE else View.GONE
            val newImg = if (card.podcastImage.isEmpty()) card.image else card.podcastImage
            val imageLoader = Coil.imageLoader(presenterImg.context)
            val requestBuilder = ImageRequest.Builder(presenterImg.context)
            requestBuilder.data(newImg)
            requestBuilder.target(presenterImg)
            imageLoader.enqueue(requestBuilder.build())
            // Setting an empty string when there is no presenter clears text left by an earlier
            // card on a recycled holder.
            presenter.text = if (card.programPresenter.isNotEmpty()) "con ${card.programPresenter}" else ""
            // The listener is replaced on every bind so it captures the card now shown.
            containerOriginal.setOnClickListener {
                section?.openContent(card.cardId, card.type, card.programTitle, "podcastCard")
            }
        }
    }

    inner class PodcastCardViewHolder(
        val binding: PodcastCardBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
