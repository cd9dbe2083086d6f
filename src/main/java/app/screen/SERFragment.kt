/*
 * Base fragment for SER screens that links a view model's analytics, permission callbacks and
 * transition events. After the activity is created, it asks the view model to track the screen
 * view. Permission results are routed by request code to the enter and exit hooks, which
 * subclasses may override. Each transition arrives in handleEvent: a Failure shows a top message
 * over the window root, and a Success is cast to the screen's T and passed to onSuccess.
 */
package app.screen

import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import base.ui.BasePermissionFragment
import com.nordetor.ser.presentation.SERState
import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop

abstract class SERFragment<B : ViewBinding, S : SERState, T : SERTransition.Success> : BasePermissionFragment<S, SERTransition, B>() {
    interface HostListener {
        fun onFragmentResult(fragmentHashCode: Int, success: Boolean)
    }

    /**
     * This is created on first use with the fragment's context, so it needs an attached fragment.
     * The same instance is then reused for every failure.
     */
    private val messageView: CustomMessageTop by lazy {
        CustomMessageTop(requireContext())
    }

    /**
     * Only a host activity that implements HostListener is told; the fragment's hashCode tells the
     * host which fragment finished.
     */
    fun notifyHost(success: Boolean) {
        (activity as? HostListener)?.onFragmentResult(hashCode(), success)
    }

    abstract fun onSuccess(success: T)
    open fun onEnterStarted() {}
    open fun onEnterEnded() {}
    open fun onExitStarted() {}
    open fun onExitEnded() {}

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (viewModel as SERViewModel<S, T>).trackScreenView()
    }

    /**
     * Code 0 calls onEnterStarted and code 1 calls onExitStarted; any other code is ignored.
     */
    final override fun onPermissionsDenied(code: Int) {
        when (code) {
            0 -> onEnterStarted()
            1 -> onExitStarted()
        }
    }

    final override fun onPermissionsGranted(code: Int) {
        when (code) {
            0 -> onEnterEnded()
            1 -> onExitEnded()
        }
    }

    final override fun handleEvent(event: SERTransition) {
        when (event) {
            is SERTransition.Failure -> {
                // Nothing is shown when the fragment has no activity or the root is not a
                // ViewGroup.
                val rootView = activity?.findViewById<ViewGroup>(android.R.id.content)?.rootView
                val group = rootView as? ViewGroup
                if (group != null) {
                    // The message view is attached to the window root once and reused afterwards
                    if (group.indexOfChild(messageView) == -1) {
                        messageView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        group.addView(messageView)
                    }
                    messageView.show(2131099834, getString(2131952133))
                }
            }
            is SERTransition.Success -> {
                onSuccess(event as T)
            }
        }
    }
}
