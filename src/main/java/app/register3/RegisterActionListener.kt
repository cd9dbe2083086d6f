/*
 * Click handler for RegisterFragment whose behaviour is fixed by action. Action 0 flips the terms
 * checkbox flag in the view model's validation state and republishes that state, and any other
 * value pops the back stack.
 */
package app.register3

import android.view.View
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import navigation.NavigationHelper

class RegisterActionListener(
    private val fragment: RegisterFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.validationState().run {
                    cbChecked = !cbChecked
                }
                viewModel.stateLiveData.setValue(viewModel.validationState())
            }

            else -> NavigationHelper.navController(fragment).popBackStack()
        }
    }
}
