/*
 * A RecyclerView that installs its own NewsSectionAdapter when built and passes each section list
 * to it, attaching the current callback as the adapter's listener.
 */
package com.nordetor.ser.presentation.components.recyclerHomeNewsSections

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.common.entities.NewsSectionEntity
import app.news.sections.HomeNewsSectionCallback
import app.news.sections.NewsSectionAdapter

class HomeNewsSectionRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        adapter = NewsSectionAdapter()
    }

    /**
     * This is read only inside submitSections, so a value assigned after the last submit reaches
     * the adapter only on the next submit.
     */
    var onHomeNewsSectionCallback: HomeNewsSectionCallback? = null

    fun submitSections(stations: List<NewsSectionEntity>) {
        (adapter as? NewsSectionAdapter)?.submitList(stations)
        (adapter as? NewsSectionAdapter)?.listener = onHomeNewsSectionCallback
    }

}
