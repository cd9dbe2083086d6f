/*
 * Binds SectionModel items into rows of one inflated layout, each showing an image and a title and
 * wiring two click targets. onCreateViewHolder builds each row once: it checks for three required
 * child views and wraps them in an InfoBinding. onBindViewHolder then reuses the row for whatever
 * item sits at its position. The two constructor handlers are public properties, and each row's
 * listeners receive this adapter together with the bound section.
 */
package app.sections

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks2.DispatchingClickListener
import app.mycontent.handlers.ProgramSectionActionHandler
import app.mycontent.handlers.SectionPodcastActionHandler
import app.ui.handlers.ClickHandler2
import coil.load
import ui.binding.InfoBinding
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel

class SectionAdapter(
    val sectionPressed: ProgramSectionActionHandler,
    val sectionOptionsPressed: SectionPodcastActionHandler,
) :
    ListAdapter<SectionModel, SectionAdapter.SectionViewHolder>(SectionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        // With attachToRoot false, RecyclerView attaches the row itself. The root is later cast to
        // ConstraintLayout, so the layout's root must be one.
        val view = LayoutInflater.from(parent.context).inflate(2131558772, parent, false)
        // Id reported when a required child view is missing from the layout
        var missingId = 2131362588
        val firstView = ViewBindings.findChildViewById<AppCompatImageButton>(view, 2131362588)
        if (firstView != null) {
            // missingId is moved forward before each lookup, so a failed lookup leaves it naming
            // the first child that was not found.
            missingId = 2131362736
            val secondView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362736)
            if (secondView != null) {
                missingId = 2131363644
                val title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363644)
                if (title != null) {
                    val binding =
                        InfoBinding(
                            view as ConstraintLayout,
                            firstView,
                            secondView,
                            title,
                            1,
                        )
                    return SectionViewHolder(binding)
                }
            }
        }
        // This is reached only when one of the three lookups returned null. getResourceName turns
        // the id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        getItem(position)?.let { section ->
            with(holder.binding) {
                // An empty podcast image falls back to urlImage, which is used as-is even if it is
                // also empty.
                (description as AppCompatImageView).load(section.podcastImage.ifEmpty { section.urlImage })
                title.text = section.title
                // New listeners are built on every bind with the current section. They replace
                // those of a recycled row, so a click never dispatches for the row's previous
                // item.
                description.setOnClickListener(ClickHandler2(10, this@SectionAdapter, section))
                icon.setOnClickListener(DispatchingClickListener(12, this@SectionAdapter, section))
            }
        }
    }

    inner class SectionViewHolder(val binding: InfoBinding) : RecyclerView.ViewHolder(binding.root)

    class SectionDiffCallback : DiffUtil.ItemCallback<SectionModel>() {
        override fun areItemsTheSame(
            oldItem: SectionModel,
            newItem: SectionModel,
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SectionModel,
            newItem: SectionModel,
        ): Boolean = oldItem == newItem
    }
}
