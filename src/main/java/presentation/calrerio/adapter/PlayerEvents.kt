package presentation.calrerio.adapter

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

/**
 * Diffs the sections of the home feed for [CalreRioAdapter]: each section kind is one item, so two
 * items are the same when they are of the same kind, and unchanged when they are equal.
 */
class PlayerEvents : DiffUtil.ItemCallback<CalreRioRecyclerModel>() {
    override fun areItemsTheSame(oldItem: CalreRioRecyclerModel, newItem: CalreRioRecyclerModel): Boolean =
        oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: CalreRioRecyclerModel, newItem: CalreRioRecyclerModel): Boolean =
        oldItem == newItem
}
