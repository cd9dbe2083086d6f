/*
 * A header and footer row. The header button gets a ScheduleButtonCallback holding this holder,
 * once at construction. Each bind only decides from the model's hideSeparator flag whether the
 * footer is shown.
 */
package app.galnovia

import android.view.View
import com.nordetor.ser.presentation.components.buttonWithIcon.ButtonWithIcon
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.HeaderFooterBinding

class ScheduleViewHolder (
    val binding: HeaderFooterBinding,
    val callback: CalreRioRecyclerView
) : CalreRioViewHolder<CalreRioRecyclerModel.Schedule.Content>(binding.root) {

    /**
     * The callback holds this holder rather than a model, so it is set once and not renewed on
     * rebinds.
     */
    init {
        (binding.header as ButtonWithIcon).setCallback(ScheduleButtonCallback(this))
    }

    override fun bind(viewModel: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>) {
        // Callers must pass a Schedule.Content model, or this cast throws ClassCastException.
        viewModel as CalreRioRecyclerModel.Schedule.Content
        // The footer is set INVISIBLE when the flag is true and VISIBLE otherwise, so a reused
        // view never keeps its previous visibility.
        if (viewModel.hideSeparator) {
            binding.footer.visibility =
                when(viewModel.hideSeparator){
                    true -> View.INVISIBLE
                    else -> View.VISIBLE
                }
        } else {
            binding.footer.visibility = View.VISIBLE
        }
    }

}
