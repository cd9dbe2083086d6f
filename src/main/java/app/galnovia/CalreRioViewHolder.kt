package app.galnovia

import android.view.View
import base.BaseViewHolder
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel

/**
 * Row holder of the home (CalreRio) list. [T] names the model subtype the row shows; the adapter
 * hands every row the plain [CalreRioRecyclerModel], so each holder casts it in [bind].
 */
abstract class CalreRioViewHolder<T : CalreRioRecyclerModel>(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Binds [viewModel] at [position]. [robasAdded] holds the positions of the ad rows bound so
     * far, so ad rows can tell which ad slots are already taken.
     */
    abstract fun bind(viewModel: CalreRioRecyclerModel, position: Int, robasAdded: ArrayList<Any>)
}
