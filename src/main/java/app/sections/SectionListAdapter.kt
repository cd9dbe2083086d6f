/*
 * Shows a list of SectionModel entries as rows with a title, a presenter line and two click
 * targets. onCreateViewHolder inflates the row and checks six child views in order. It wraps four
 * of them, with the root, in an ItemSectionBinding and returns a SectionItemViewHolder that points
 * back at this adapter. onBindViewHolder then fills the text fields and attaches listeners that
 * receive the holder and the item.
 */
package app.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.callbacks2.DispatchingClickListener2
import app.detail.audio.ActionClickListener
import ui.binding.ItemSectionBinding
import base.BaseViewHolder
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel

/**
 * Diffing goes through SectionAdapter.SectionDiffCallback. Items arrive through submitList and are read back
 * by position in onBindViewHolder.
 */
class SectionListAdapter(
) : androidx.recyclerview.widget.ListAdapter<SectionModel, BaseViewHolder>(
    SectionAdapter.SectionDiffCallback(),
) {
    /**
     * This is assigned from outside after construction; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: SectionListFragment

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558671, parent, false)
        // Id reported when a required child view is missing from the layout
        var missingId = 2131362144
        // This card and the image checked further down are only tested for presence and are not
        // stored in the binding, yet a missing one still aborts creation.
        if (ViewBindings.findChildViewById<CardView>(view, 2131362144) != null) {
            missingId = 2131362180
            val container = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362180)
            if (container != null) {
                missingId = 2131362714
                val optionsButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362714)
                if (optionsButton != null) {
                    missingId = 2131362735
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362735) != null) {
                        missingId = 2131363641
                        val subtitle = ViewBindings.findChildViewById<TextView>(view, 2131363641)
                        if (subtitle != null) {
                            missingId = 2131363642
                            val title = ViewBindings.findChildViewById<TextView>(view, 2131363642)
                            if (title != null) {
                                val binding =
                                    ItemSectionBinding(view as ConstraintLayout, container, optionsButton, subtitle, title, 1)
                                return SectionItemViewHolder(binding).apply {
                                    // The back-reference gives code that holds only the holder a
                                    // way to reach this adapter.
                                    adapter = this@SectionListAdapter
                                }
                            }
                        }
                    }
                }
            }
        }
        // As in SectionAdapter, missingId names the first child whose lookup failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        (holder as SectionItemViewHolder).let { holder ->
            val item: SectionModel = getItem(position)

            item.let { model ->

                holder.binding.title.text = model.title
                // The subtitle shows the presenter, not a second title.
                holder.binding.subtitle.text = model.presenter

                // Both listeners share the tag 8 but are different classes. They are rebuilt on
                // each bind, so a recycled row always carries its current model.
                holder.binding.container.setOnClickListener(DispatchingClickListener2(8, holder, model))
                holder.binding.optionsButton.setOnClickListener(ActionClickListener(8, holder, model))
            }
        }
    }
}
