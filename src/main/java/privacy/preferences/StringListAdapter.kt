/*
 * Shows each string of items as one text row. items must be assigned before the adapter is
 * attached, because it is lateinit and getItemCount reads it.
 */
package privacy.preferences

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ui.binding.OverlayBinding

class StringListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var items: ArrayList<String>

    override fun getItemCount() =
        items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as StringItemHolder).run {
            // The position indexes items directly, so the list must not shrink without notifying
            // the adapter.
            val item = items[position]
            (binding.overlay as TextView).text = item
        }
    }

    /**
     * Three children must exist, in order: an image view and two text views. Only the first text
     * view is kept, as the overlay that onBindViewHolder fills. missingId names whichever child
     * was being looked up when one is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558834, parent, false)
        val layout = view as ConstraintLayout
        var missingId = 2131363086
        if ((ViewBindings.findChildViewById<View>(view, 2131363086) as ImageView?) != null) {
            missingId = 2131363621
            val overlay = ViewBindings.findChildViewById<View>(view, 2131363621) as TextView?
            if (overlay != null) {
                missingId = 2131363624
                if ((ViewBindings.findChildViewById<View>(view, 2131363624) as TextView?) != null) {
                    return StringItemHolder(OverlayBinding(layout, overlay, 1))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class StringItemHolder(
        val binding: OverlayBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
