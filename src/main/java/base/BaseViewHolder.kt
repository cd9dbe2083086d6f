package base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common parent of the app's list row holders. It only carries the item view; each adapter casts
 * the holder to its concrete type to bind it, so one adapter can mix several holder types.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
