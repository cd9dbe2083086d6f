/*
 * Shows a titled horizontal row of audio cards, or a fallback text view when the row has no cards.
 * The constructor attaches a snap helper and installs one CoverAudioAdapter that lives as long as
 * the holder; each bind only swaps that adapter's items and host list.
 */
package app.calrerio.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import app.galnovia.CalreRioViewHolder
import com.nordetor.ser.presentation.components.recyclerSerTellsYou.SerTellsYouRecyclerView
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel.SerTellsYou.Content
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.ThreeViewBinding

class SerTellsYouViewHolder(
    val binding: ThreeViewBinding,
    ads: LinkedHashMap<*, *>,
    private val callback: CalreRioRecyclerView
): CalreRioViewHolder<Content>(binding.root) {

    /**
     * Last bound content, set in bind before bindContent runs.
     */
    var content: Content? = null

    init {
        // Snaps the list items into place while scrolling
        val snapHelperStart: SnapHelper = LinearSnapHelper()
        // Assumes constraintLayout is a SerTellsYouRecyclerView. The cast throws otherwise.
        snapHelperStart.attachToRecyclerView(binding.constraintLayout as SerTellsYouRecyclerView)

        (binding.constraintLayout as SerTellsYouRecyclerView).adapter = CoverAudioAdapter()
    }

    override fun bind(model: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>) {
        // Throws if the model is not Content; callers must pass only this row type.
        content = model as Content
        bindContent(model)
    }

    fun bindContent(content: Content) {
        // An empty title leaves whatever text the view already shows, including one from an
        // earlier bind.
        if (content.title.isNotEmpty())
            (binding.textView as TextView).text = content.title

        // With no audio cards, the list is hidden and appCompatTextView is shown instead.
        if (content.sTyContent.isNotEmpty()) {
            (binding.constraintLayout as SerTellsYouRecyclerView).visibility = View.VISIBLE
            (binding.appCompatTextView as AppCompatTextView).visibility = View.GONE

            // Yields null if the list's adapter is not a CoverAudioAdapter, and then the three
            // updates below are skipped.
            val audioCardAdapter = (binding.constraintLayout as SerTellsYouRecyclerView)
                .adapter as? CoverAudioAdapter

            val recyclerView = callback

            // The whole list is replaced and fully redrawn, without per-item change tracking.
            audioCardAdapter?.items = content.sTyContent
            audioCardAdapter?.notifyDataSetChanged()
            audioCardAdapter?.let { it.recyclerView = recyclerView }
        } else {
            (binding.constraintLayout as SerTellsYouRecyclerView).visibility = View.GONE
            (binding.appCompatTextView as AppCompatTextView).visibility = View.VISIBLE
        }
    }
}
