package app.screen

import app.screen.SERTransition as ScreenTransition
import app.screen.SERViewModel as ScreenViewModel
import android.os.Bundle
import android.view.ViewGroup
import base.ui.BaseFragment
import com.nordetor.ser.presentation.SERState
import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop

abstract class DialogFragmentWithMessage<S : SERState, T : ScreenTransition.Success> : BaseFragment<S, ScreenTransition>() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (viewModel as ScreenViewModel<S, T>).trackScreenView()
    }

    /**
     * Built on first use, so a fragment that never fails never creates it.
     */
    private val topMessage: CustomMessageTop by lazy { CustomMessageTop(requireContext()) }
    override fun handleEvent(event: ScreenTransition) {
        val transition = event as ScreenTransition
        when (transition) {
            is ScreenTransition.Failure -> {
                event as ScreenTransition.Failure
                // A failure is dropped when the root view is not a ViewGroup.
                val view = view as? ViewGroup ?: return
                // The view is attached only once. Later failures reuse it and just show the
                // message again.
                if (view.indexOfChild(topMessage) == -1) {
                    topMessage.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    view.addView(topMessage)
                }

                topMessage.show(2131099834, getString(2131952133))
            }

            is ScreenTransition.Success -> onDialogTransition(transition as T)
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    abstract fun onDialogTransition(transition: T)
}
