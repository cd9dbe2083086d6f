/*
 * Routes a click to one of four actions chosen by type. It can finish a FocusIndicatorsActivity
 * with a result, clear a TextInputLayout's text, or post a dismiss or back event to a view model's
 * eventLiveData.
 */
package ui

import android.view.View
import com.nordetor.ser.presentation.screens.focusViewsIndicators.FocusIndicatorsActivity
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListEffect
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListNavigation
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListFragment
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListViewModel
import com.google.android.material.textfield.TextInputLayout

/**
 * type decides how target is cast. 0 needs a FocusIndicatorsActivity, 1 a TextInputLayout, 2 a
 * SerPodFragment, and any other value a SerPodProgramListFragment. A mismatch throws
 * ClassCastException on click.
 */
class ClickDispatcher(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(p0: View) {
        when (type) {
            0 -> (target as FocusIndicatorsActivity).finishWithResult()
            1 -> (target as TextInputLayout).apply {
                // With no edit text attached nothing happens; otherwise
                // refreshEndIconDrawableState updates the end icon for the now empty field.
                editText?.let {
                    it.text?.clear()
                    refreshEndIconDrawableState()
                }
            }

            // setValue delivers synchronously and must run on the main thread, which is where
            // click callbacks run.
            2 -> (target as SerPodFragment).viewModel.eventLiveData.setValue(SerPodListEffect.Dismiss)
            else -> {
                ((target as SerPodProgramListFragment).viewModel as SerPodProgramListViewModel).eventLiveData.setValue(
                    SerPodListNavigation.Back
                )
            }
        }
    }
}
