package presentation.calrerio.adapter

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

/**
 * Diff of the home feed's rows. Two rows are the same row when they are of the same section type
 * and, for the sections placed by the cover, hold the same element id; the live, schedule, tab,
 * ad and alert rows are one per type. A row is unchanged when its model is equal.
 */
class PlayerEvents : DiffUtil.ItemCallback<CalreRioRecyclerModel>() {

    override fun areItemsTheSame(oldItem: CalreRioRecyclerModel, newItem: CalreRioRecyclerModel): Boolean =
        oldItem::class == newItem::class && elementId(oldItem) == elementId(newItem)

    override fun areContentsTheSame(oldItem: CalreRioRecyclerModel, newItem: CalreRioRecyclerModel): Boolean =
        oldItem == newItem

    /** The cover's element id of a placed section, null for rows without one. */
    private fun elementId(item: CalreRioRecyclerModel): Int? = when (item) {
        is CalreRioRecyclerModel.SerCantMiss.Content -> item.elementId
        is CalreRioRecyclerModel.SerZalvoTra.Content -> item.elementId
        is CalreRioRecyclerModel.SerNews.Content -> item.elementId
        is CalreRioRecyclerModel.SerSpecialFeatured.Content -> item.elementId
        is CalreRioRecyclerModel.VideoCarrusel.Content -> item.elementId
        is CalreRioRecyclerModel.SerTellsYou.Content -> item.elementId
        else -> null
    }
}
