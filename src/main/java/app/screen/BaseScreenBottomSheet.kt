package app.screen

import base.ui.BaseBottomSheet
import base.ui.UiTransition
import com.nordetor.ser.presentation.SERState

abstract class BaseScreenBottomSheet<S : SERState, T : ScreenTransition.Success, B : f2.a_2> : BaseBottomSheet<S, T, B>() {
    override fun handleEvent(event: UiTransition) {
        val transition = event as ScreenTransition
        val screenTransition: ScreenTransition = transition
        // Failures produce no UI here, and only Success reaches subclasses. An event that is not a
        // ScreenTransition throws ClassCastException at the cast above.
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

    abstract fun onSuccessTransition(t: T)
}
