/*
 * Binds the list of news sections, showing the selected one with its icon and selected text and
 * the others with plain text. A click on an unselected row goes through a NewsSectionClickListener
 * of type 0, which hands the section and its position to listener.
 */
package app.news.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.common.entities.NewsSectionEntity
import ui.binding.NewsSectionItemBinding

class NewsSectionAdapter : ListAdapter<NewsSectionEntity, RecyclerView.ViewHolder>(NewsSectionDiffCallback()) {

    var listener: HomeNewsSectionCallback? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NewsSectionViewHolder
        val item = getItem(position)


        // isInvisible keeps hidden views in the layout, so a row's size does not change with
        // selection.
        viewHolder.binding.unselectedText.isInvisible = item.isSelected
        viewHolder.binding.selectedIcon.isInvisible = !item.isSelected
        viewHolder.binding.selectedText.isInvisible = !item.isSelected
        viewHolder.binding.selectedText.text = item.name

        viewHolder.binding.unselectedText.text = item.name

        // Only unselected sections react to clicks
        if (!item.isSelected) {
            // The listener is captured at bind time, so setting listener later reaches only rows
            // bound afterwards.
            val clickListener = NewsSectionClickListener(item, position, type = 0, listener)
            viewHolder.binding.container.setOnClickListener(clickListener)
        } else {
            // Cleared because a recycled holder may still carry the listener of an unselected row.
            viewHolder.binding.container.setOnClickListener(null)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = NewsSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsSectionViewHolder(binding)
    }


}
