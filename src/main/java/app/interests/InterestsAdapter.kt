/*
 * Shows interest categories as rows with a name and an alert switch. onCreateViewHolder builds
 * each row's binding from the view it gets, and onBindViewHolder fills it from the CategoryEntity
 * at that position. It also wires the switch to a CategoryCheckListener for the current fragment.
 */
package app.interests

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import base.BaseViewHolder
import ui.binding.HeaderFooterBinding
import com.nordetor.ser.common.entities.CategoryEntity
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment

class InterestsAdapter : ListAdapter<CategoryEntity, BaseViewHolder>(CategoryDiffCallback()) {

    /**
     * Read at bind time, so it must be set before rows bind; listeners already created keep the
     * value they got.
     */
    var fragment: MyInterestsFragment? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558896, parent, false)
        // Id of the first required child view that is not found
        var missingId = 2131363317
        val switchAlerts = androidx.viewbinding.ViewBindings.findChildViewById<SwitchCompat>(view, 2131363317)
        if (switchAlerts != null) {
            // If the switch is found but the title is not, missingId now holds the title's id, so
            // the exception names that view.
            missingId = 2131363576
            val title = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131363576)
            if (title != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                val root = view as ConstraintLayout
                return InterestViewHolder(HeaderFooterBinding(root, switchAlerts, title, 3))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        // Only InterestViewHolder is created above, and bind expects header to be a TextView and
        // footer a SwitchCompat.
        val viewHolder = holder as InterestViewHolder
        val category: CategoryEntity = getItem(position)
        val binding = viewHolder.binding
        (binding.header as TextView).text = category.name
        val active = category.active
        val switchAlerts = binding.footer as SwitchCompat
        // Clearing the listener first stops setting isChecked on a recycled row from firing the
        // listener of the category it showed before.
        switchAlerts.setOnCheckedChangeListener(null)
        switchAlerts.isChecked = active
        switchAlerts.setOnCheckedChangeListener(CategoryCheckListener(category, fragment))
    }
}
