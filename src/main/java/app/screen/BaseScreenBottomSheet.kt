package app.screen

import app.screen.SERTransition as ScreenTransition
import base.ui.BaseBottomSheet
import androidx.viewbinding.ViewBinding
import com.nordetor.ser.presentation.SERState

abstract class BaseScreenBottomSheet<S : SERState, T : ScreenTransition.Success, B : ViewBinding> : BaseBottomSheet<S, ScreenTransition, B>() {
    override fun handleEvent(event: ScreenTransition) {
        val transition = event as ScreenTransition
        val screenTransition: ScreenTransition = transition
        // Failures produce no UI here, and only Success reaches subclasses.
        when (screenTransition) {
            is ScreenTransition.Failure -> {
                // Failures are ignored here
            }

            is ScreenTransition.Success -> onSuccessTransition(screenTransition as T)
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    abstract fun onSuccessTransition(transition: T)
}
