/*
 * Binds an ElriNo.Content section: its title, an optional favorite-station button, and a nested
 * card list. The list uses a new CardPagedAdapter that shares this holder's recyclerView.
 */
package app.cards

import android.view.View
import app.galnovia.CalreRioViewHolder
import app.ui.handlers.ClickHandler2
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.ElriNoBinding

class ElriNoViewHolder(val binding: ElriNoBinding,
                               val recyclerView: CalreRioRecyclerView) : CalreRioViewHolder<CalreRioRecyclerModel.ElriNo.Content>(binding.root) {
    /**
     * The item must be a ElriNo.Content, otherwise the cast throws ClassCastException.
     */
    override fun bind(item: CalreRioRecyclerModel, adapterPosition: Int, robasAdded: ArrayList<Any>) {
        item as CalreRioRecyclerModel.ElriNo.Content
        binding.title.text = item.title
        // This collapses the container when contentList is null or empty, so such a section takes
        // no space.
        binding.container.visibility = if (item.contentList != null && item.contentList.isNotEmpty()) View.VISIBLE else View.GONE
        // Without a favorite station, the name and listener are left untouched, so a recycled
        // holder keeps whatever an earlier bind set.
        item.favoriteStation?.let{
            binding.stationName.text = it.name
            binding.stationButton.setOnClickListener(ClickHandler2(11, this, it))
        }

        // A fresh adapter is built on every bind and given the list view before submitList, so the
        // click listeners it creates can reach that view.
        item.contentList?.let{contentList->
            val adapter = CardPagedAdapter(CardDiffCallback()).also {
                it.recyclerView = recyclerView
            }
            binding.podcastsList.adapter = adapter
            adapter.submitList(contentList)
        }
    }
}
