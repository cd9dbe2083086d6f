/*
 * Shows a list of interest entities, each as a button labelled with the entity's description.
 * ListAdapter handles the list and its diffing through the given callback. Each row's view comes
 * from a_2.e with a layout id and the parent; its button is then found by id and wrapped in an
 * OverlayBinding. Binding a row only sets that button's text.
 */
package app.detail.audio

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.nordetor.ser.common.entities.programDetail.InterestsEntity
import ui.binding.OverlayBinding

class InterestsAdapter(
    diffCallback: DiffUtil.ItemCallback<InterestsEntity>
) : ListAdapter<InterestsEntity, InterestViewHolder>(diffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InterestViewHolder {
        val view: View = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558661, parent, false)
        val button = ViewBindings.findChildViewById<View>(view, 2131362053) as Button?
        if (button == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362053)
            )
        }
        val binding = OverlayBinding(view as ConstraintLayout, button, 0)
        return InterestViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: InterestViewHolder,
        position: Int
    ) {
        val interest = getItem(position)
        (holder.binding.overlay as Button).text = interest.description
    }
}
