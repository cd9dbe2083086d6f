package app.ui.handlers

import android.view.View
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.serdata.entities.GrillDomainEntity

/**
 * switchId 0 throws NullPointerException when callback is null; any other id skips the call. A
 * null item does nothing.
 */
class GrillItemClickListener(
    val callback: GrillViewPagerFragment?,
    val grillItem: GrillDomainEntity?,
    val switchId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (switchId) {
            0 -> {
                grillItem?.let { this.callback!!.showContextualDialog(it) }
            }
            else -> grillItem?.let { callback?.showContextualDialog(it) }
        }
    }
}
