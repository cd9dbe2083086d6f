/*
 * Base bottom sheet that joins a view binding to a BaseViewModel: the binding lives from
 * onCreateView to onDestroyView. Once the activity is created, saved view model state is restored,
 * views are set up, and state and event LiveData are observed for the view's lifetime.
 */
package base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nordetor.base.presentation.BaseState

abstract class BaseBottomSheet<S : BaseState, T : UiTransition, B : ViewBinding> : BottomSheetDialogFragment() {

    abstract fun renderState(state: S)
    abstract fun handleEvent(event: T)
    abstract fun initViews()
    open fun onParentFragmentAttached(parentFragment: Fragment) {}

    abstract val viewModel: BaseViewModel<S, T>
    abstract fun getBindingInflater(): TriInflate<B>
    var binding: B? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // parentFragment is null when the sheet is attached directly to an activity, so the hook
        // fires only for nested sheets.
        parentFragment?.let(::onParentFragmentAttached)
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restoring before the observers attach means the restored values are what renderState
        // first receives.
        if(savedInstanceState != null) viewModel.restoreState(savedInstanceState)
        initViews()
        viewModel.liveDataSources.forEach { it.observe(viewLifecycleOwner, Observer(::renderState)) }
        viewModel.eventLiveData.observe(viewLifecycleOwner, Observer { handleEvent(it) })
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = getBindingInflater().invoke(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; binding is non-null
        // only between onCreateView and this point.
        binding = null
    }

}
