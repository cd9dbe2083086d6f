/*
 * Shows MaximumSizeModel rows whose text is each model's sizeText and whose selected state follows
 * the model's selected LiveData, observed under lifecycleOwner. Each holder remembers the LiveData
 * and observer from its last bind, so the next bind can detach them first and each row keeps at
 * most one observer. Taps go to a DispatchClickListener built from the adapter and the tapped
 * model.
 */
package app.settings.maxsize

import app.coroutines.DispatchLambda as ItemClickHandler
import app.ui.handlers.DispatchClickListener
import ui.binding.PairViewBinding
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeModel
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

class MaximumSizeAdapter(
    val lifecycleOwner: LifecycleOwner,
    val onItemClick: ItemClickHandler
) : ListAdapter<MaximumSizeModel, MaximumSizeAdapter.MaximumSizeViewHolder>(MaximumSizeDiffCallback()) {

    /**
     * Both fields are null until the first bind, and again after a bind with a null item.
     */
    inner class MaximumSizeViewHolder(val binding: PairViewBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
        var selectedSource: LiveData<Boolean>? = null
        var selectedObserver: Observer<Boolean>? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaximumSizeViewHolder {
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558710, parent, false)
        val layout = view as ConstraintLayout
        val valueView = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363588)
        if (valueView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363588))
        }
        val binding = PairViewBinding(layout, layout, valueView, 1)
        return MaximumSizeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MaximumSizeViewHolder, position: Int) {
        val h = holder
        // Without this step, a recycled row would keep observing the old model, and that model's
        // selected changes would flip this row's text.
        h.selectedObserver?.let { h.selectedSource?.removeObserver(it) }
        h.selectedSource = null
        h.selectedObserver = null
        val item = getItem(position)
        item?.let { model ->
            val b = h.binding
            val valueTV = b.secondView as AppCompatTextView
            valueTV.text = model.sizeText
            val observer = Observer<Boolean> { isSelected ->
                valueTV.isSelected = isSelected
            }
            // If the LiveData holds a value, it is delivered once the owner is at least started,
            // so the row shows the right state straight away.
            model.selected.observe(lifecycleOwner, observer)
            h.selectedSource = model.selected
            h.selectedObserver = observer

            h.itemView.setOnClickListener(DispatchClickListener(8, this, model))
        }
    }

    class MaximumSizeDiffCallback : DiffUtil.ItemCallback<MaximumSizeModel>() {

        override fun areContentsTheSame(oldItem: MaximumSizeModel, newItem: MaximumSizeModel): Boolean {
            return oldItem == newItem
        }

        /**
         * Items match only when they are equal, so a model whose contents change counts as a
         * removal plus an insertion, not as an update.
         */
        override fun areItemsTheSame(oldItem: MaximumSizeModel, newItem: MaximumSizeModel): Boolean {
            return oldItem == newItem
        }

    }
}
