/*
 * Counterpart of the bottom sheet base without a binding: a dialog fragment that restores view
 * model state, calls initViews, observes state and events with the view lifecycle, and saves the
 * state again in onSaveInstanceState.
 */
package base.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.nordetor.base.presentation.BaseState
import androidx.appcompat.app.AppCompatDialogFragment

abstract class BaseFragment<S : BaseState, T : UiTransition> : AppCompatDialogFragment() {

    abstract fun renderState(state: S)
    abstract fun handleEvent(event: T)
    abstract fun initViews()
    open fun onParentFragmentAttached(parentFragment: Fragment) {}

    abstract val viewModel: BaseViewModel<S, T>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment?.let(::onParentFragmentAttached)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only on recreation; on a first start there is no bundle, so the LiveData keep their
        // initial values.
        savedInstanceState?.let(viewModel::restoreState)
        initViews()
        viewModel.liveDataSources.forEach { it.observe(viewLifecycleOwner, Observer(::renderState)) }
        viewModel.eventLiveData.observe(viewLifecycleOwner, Observer { handleEvent(it) })
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

}
