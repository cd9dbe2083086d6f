/*
 * Builds a non-cancelable bottom sheet with a snapping list of maximum-size options and reports
 * the chosen option to its parent fragment. The view model supplies the options and the
 * preselected index. `renderState` fills the list and scrolls to that index. When scrolling stops,
 * the snapped item becomes the selected option and is stored in the view model's `selectedModel`.
 * A `Close` transition hands its model to the listener and dismisses the sheet. The listener
 * exists only between attach and detach.
 */
package com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.coroutines.DispatchLambda
import app.detail.audio.ClickDispatcher2
import org.koin.core.parameter.parametersOf
import app.screen.BaseScreenBottomSheet
import app.settings.maxsize.MaximumSizeAdapter
import ui.binding.SettingsBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MaximumSizeDialogFragment :
    BaseScreenBottomSheet<MaximumSizeState, MaximumSizeTransition, SettingsBinding>() {

    /**
     * Created on first use without locking, so it must only be touched from the main thread.
     * `requireArguments` throws if the fragment was shown without arguments.
     */
    private val maximumSizeViewModel: MaximumSizeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The current limit arrives under "data" (SettingsFragment) and preselects its option.
        getViewModel<MaximumSizeViewModel>(parameters = { parametersOf(requireArguments().getLong("data")) })
    }
    /**
     * The same instance is attached to the list and queried in the scroll listener, so
     * `findSnapView` sees the snapping it controls.
     */
    private val snapHelper: LinearSnapHelper by lazy { LinearSnapHelper() }

    /**
     * Stays null when the parent fragment does not implement `Listener`; the chosen size is then
     * dropped silently.
     */
    private var listener: Listener? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SettingsBinding
        = { inflater, container, attachToRoot ->
            SettingsBinding.inflate(inflater, container, attachToRoot)
        }

    override val viewModel: MaximumSizeViewModel get() {
        return maximumSizeViewModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = (parentFragment as? Listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017464)
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so the sheet keeps no reference to a parent it has left.
        listener = null
    }

    override fun initViews() {
        // Back presses and outside taps no longer close the sheet. It closes only through the
        // cancel button or a `Close` transition.
        isCancelable = false
        binding?.let {
            it.rvRecyclerView.apply {
                setAdapter(
                    MaximumSizeAdapter(
                        viewLifecycleOwner,
                        DispatchLambda(1, this@MaximumSizeDialogFragment, it)
                    )
                )
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    }

                    // Selection follows the list only once scrolling settles, so items passed
                    // mid-fling never become selected.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        recyclerView.layoutManager?.let { layoutManager ->
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                // Moves the selection to the item the list snapped to
                                this@MaximumSizeDialogFragment.snapHelper.findSnapView(layoutManager)
                                    ?.let { snapView ->
                                        val pos = layoutManager.getPosition(snapView)
                                        // The old choice is cleared first, so at most one model
                                        // has `selected == true`.
                                        maximumSizeViewModel.dataLiveData.value?.data?.find { model ->
                                            model.selected.value == true
                                        }?.selected?.setValue(false)
                                        // The adapter position indexes the same list the view
                                        // model published. Snapping to position 2 of the view
                                        // model's list selects the "1 GB" model and makes it
                                        // `selectedModel`.
                                        maximumSizeViewModel.dataLiveData.value?.data?.get(pos)?.apply {
                                            this.selected.setValue(true)
                                            maximumSizeViewModel.selectedModel = this
                                        }
                                    }
                            }
                        }
                    }
                })
            }
            // Makes the list settle with one item snapped, which is the view that `findSnapView`
            // returns above.
            snapHelper.attachToRecyclerView(it.rvRecyclerView)

            // Closes without calling the listener, so the current size stays unchanged.
            it.btnCancel.setOnClickListener {
                dismiss()
            }

            it.btnAccept.setOnClickListener(ClickDispatcher2(this, 7))
        }
    }

    override fun renderState(state: MaximumSizeState) {
        when (state) {
            is MaximumSizeState.DataLoaded -> {
                binding?.let {
                    it.rvRecyclerView.apply {
                        (adapter as? MaximumSizeAdapter)?.submitList(state.data)
                        // Starts the list on the preselected option, so the first snap lands on
                        // the current value.
                        this.scrollToPosition(state.selectedPos)
                    }
                }
            }
        }
    }

    override fun onSuccessTransition(transition: MaximumSizeTransition) {
        when (transition) {
            is MaximumSizeTransition.Close -> {
                // The listener is called before `dismiss`, while the parent is still attached.
                listener?.onSizeSelected(transition.model)
                dismiss()
            }
        }
    }

    /**
     * Implemented by the parent fragment to receive the chosen size.
     */
    interface Listener {
        fun onSizeSelected(model: MaximumSizeModel)
    }
}
