package app.ui.handlers

import android.view.View
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.serdata.entities.GrillDomainEntity

class GrillClickListener(val callback: GrillViewPagerFragment,
                         val entity: GrillDomainEntity?,
                         val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Position 0 updates the player queue; every other position shows the contextual dialog.
        // A null entity does nothing.
        when (position) {
            0 ->  entity?.let { callback.updatePlayerQueue(it) }
            1 ->   entity?.let { callback.showContextualDialog(it) }
            else ->   entity?.let { callback.showContextualDialog(it) }
        }
    }
}
