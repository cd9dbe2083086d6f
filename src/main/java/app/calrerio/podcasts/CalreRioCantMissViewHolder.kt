/*
 * Binds the "can't miss" card: each bind casts the model to its Content case, sets the title,
 * builds a new CalreRioPodcastAdapter over the content's podcasts for the nested recycler, and
 * sets the click on firstLayout.
 */
package app.calrerio.podcasts

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.galnovia.CalreRioViewHolder
import app.ui.handlers.DispatchClickListener
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.CantMissBinding

/**
 *
 * ViewHolder para la card "No te lo puedes perder"
 *
 */
class CalreRioCantMissViewHolder(val binding: CantMissBinding, val callback: CalreRioRecyclerView) :
    CalreRioViewHolder<CalreRioRecyclerModel.SerCantMiss.Content>(binding.rootView) {

    /**
     * Attached once per holder, because a new snap helper on each bind would throw: the recycler
     * would already have a fling listener.
     */
    init {
        // Helper de RecyclerView asociado a la lista de podcasts
        LinearSnapHelper().attachToRecyclerView(binding.recycler)
    }

    override fun bind(data: CalreRioRecyclerModel, position: Int, list: ArrayList<Any>) {
        data as CalreRioRecyclerModel.SerCantMiss.Content
        binding.title.text = data.title

        binding.secondLayout.visibility = View.GONE
        // A null sect gives a null adapter and an empty recycler. An empty list still gets an
        // adapter, but secondLayout stays gone.
        val podcastAdapter = data.sect?.let { podcasts ->
            if (podcasts.isNotEmpty())
                binding.secondLayout.visibility = View.VISIBLE
            CalreRioPodcastAdapter(
                CalreRioPodcastDiffCallback(),
            ).also {
                it.items = podcasts
                it.callback = callback
            }
        }

        binding.firstLayout.setOnClickListener(
            DispatchClickListener(5, data, this)
        )

        binding.recycler.run {
            adapter = podcastAdapter
            setHasFixedSize(true)
        }
    }
}
