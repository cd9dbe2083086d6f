/*
 * Bind only casts the model and sets nothing, so any model other than Mock throws
 * ClassCastException.
 */
package app.galnovia

import android.view.View
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

class MockViewHolder (view: View) : CalreRioViewHolder<CalreRioRecyclerModel.Mock>(view) {
    override fun bind(viewModel: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>) {
        viewModel as CalreRioRecyclerModel.Mock
    }
}
