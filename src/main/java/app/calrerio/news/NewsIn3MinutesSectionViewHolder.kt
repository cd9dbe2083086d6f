/*
 * Hosts the horizontal news-in-three-minutes strip within the home list. The holder attaches a
 * snap helper to the inner RecyclerView once. Each bind hides both views for null or empty
 * content, then installs a new NewsIn3MinutesAdapter carrying the screen callback and submits the
 * content.
 */
package app.calrerio.news

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.SimpleBinding
import app.galnovia.CalreRioViewHolder

class NewsIn3MinutesSectionViewHolder(
    val binding: SimpleBinding,
    val callback: CalreRioRecyclerView
) : CalreRioViewHolder<CalreRioRecyclerModel.NewsIn3Minutes.Content>(binding.root) {

    init {
        // Runs once per holder, so rebinding never attaches a second snap helper.
        LinearSnapHelper().attachToRecyclerView(binding.firstView as RecyclerView)
    }

    override fun bind(
        model: CalreRioRecyclerModel,
        position: Int,
        robasAdded: ArrayList<Any>
    ) {
        model as CalreRioRecyclerModel.NewsIn3Minutes.Content
        val content = model.content
        // Null and empty content both count as no items, and both views are then hidden.
        val hasItems = content != null && !content.isEmpty()
        binding.firstView.visibility = if (hasItems) View.VISIBLE else View.GONE
        binding.secondView.visibility = if (hasItems) View.VISIBLE else View.GONE

        // Null content leaves the previous adapter in place, while an empty list still gets a new
        // adapter.
        if (content != null) {
            // With a new adapter on each bind, the first submitList has no old list to diff
            // against, so all items are inserted.
            val adapter = NewsIn3MinutesAdapter(NewsIn3MinutesDiffCallback())
            adapter.callback = callback
            (binding.firstView as RecyclerView).adapter = adapter
            adapter.submitList(content)
        }
    }
}
