/*
 * Binds the news-content row of the CalreRio list: a SerNewsRecyclerView whose items snap into
 * place, a title with a fallback string, and a click handler on the content group.
 */
package app.news.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSnapHelper
import ads.ClickRouter
import app.galnovia.CalreRioViewHolder as CalreRioBaseViewHolder
import com.nordetor.ser.presentation.R
import com.nordetor.ser.presentation.components.recyclerSerNews.SerNewsRecyclerView
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.RecyclerBinding

class CalreRioNewsViewHolder(
    val binding: RecyclerBinding,
    val callback: CalreRioRecyclerView,
) : CalreRioBaseViewHolder<CalreRioRecyclerModel.SerNews.Content>(binding.root) {

    init {
        // Attached once in init rather than in bind, because a RecyclerView takes only one fling
        // listener and a new helper on every bind would throw.
        val pool = LinearSnapHelper()
        pool.attachToRecyclerView(binding.contentView as SerNewsRecyclerView)
    }

    override fun bind(
        model: CalreRioRecyclerModel,
        position: Int,
        robasAdded: ArrayList<Any>
    ) {
        // Any other CalreRioRecyclerModel subtype fails here with ClassCastException.
        val it = model as CalreRioRecyclerModel.SerNews.Content

        val contentView = (binding.contentView as SerNewsRecyclerView)
        // Clears the views left over from the item this recycled holder showed before, before the
        // new content is added.
        contentView.removeAllViews()
        contentView.updateSerTellsYou(it.newsContent, callback)

        // Only an empty title is replaced; a title made of spaces is shown as it is.
        val title = it.title.ifEmpty {
            itemView.context.getString(R.string.news_last_hour)
        }
        binding.titleText.text = title

        (binding.contentGroup as ConstraintLayout).setOnClickListener(ClickRouter(this, 6))
    }
}
