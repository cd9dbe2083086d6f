package app.ui.handlers

import android.view.View
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.serdata.entities.GrillDomainEntity

class GrillClickListener(val callback: GrillViewPagerFragment,
                         val entity: GrillDomainEntity?,
                         val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Position 0 updates the player queue; every other position shows the dialog, passing a
        // possibly null entity.
        when (position) {
            0 ->  callback.updatePlayerQueue(entity)
            1 ->   callback.showDialog(entity)
            else ->   callback.showDialog(entity)
        }
    }
}
