/*
 * Feeds the contextual sheet's option rows. Each ContextualItem in items is bound to one
 * OptionContextual view, and highlightState is passed on as that row's colour mode. Taps go
 * straight to listener.onClickOption, so listener must be set before any row is clicked. The
 * adapter does not watch items; whoever owns it replaces the list and calls notifyDataSetChanged.
 */
package com.nordetor.ser.presentation.components.contextualdialog

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.R
import ui.binding.RecyclerBinding2

class ContextualAdapter : RecyclerView.Adapter<ContextualAdapter.ContextualViewHolder>() {

    lateinit var listener : ContextualDialogFragment
    var items = emptyList<ContextualItem>()
    /**
     * -1 is the default; the value 1 switches rows to the highlighted colours in bindOption.
     */
    var highlightState = -1

    override fun getItemCount() = items.size


    override fun onBindViewHolder(holder: ContextualViewHolder, position: Int) {
        val item = items[position]

        // share options of audio items get an audio specific label
        if (item.name.startsWith("Compartir") && item.typeElement == "audio") {
            // This relies on the enum's declaration order, so reordering ContextualItemType
            // changes which rows get renamed. The rename writes into the shared item, so it stays
            // after rebinding.
            when (item.type.ordinal) {
                7 -> {
                    item.name = "Compartir audio"
                }

                8 -> {
                    item.name = "Compartir podcast por Facebook"
                }

                else -> Unit
            }
        }
        with(holder.binding.recyclerPlaylistItem as OptionContextual) {
            bindOption(item.resId, item.name, highlightState, item.selected, item.type)

            val actionItems = View.OnClickListener { listener.onClickOption(item) }

            setOnClickListener(actionItems)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ContextualViewHolder{
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, R.layout.recycler_row, parent, false)
        val b = R.id.optionContextual
        val optionContextual = androidx.viewbinding.ViewBindings.findChildViewById<OptionContextual>(view, b)
        // A row layout without the option view fails at once, with the missing id's resource name
        // in the message.
        if (optionContextual == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                    b
                )
            )
        }

        val recyclerBinding = RecyclerBinding2(view as ConstraintLayout, optionContextual, 0)

        return ContextualViewHolder(recyclerBinding)

    }

    inner class ContextualViewHolder(val binding: RecyclerBinding2) :
            RecyclerView.ViewHolder(binding.rootView as ConstraintLayout)
}
