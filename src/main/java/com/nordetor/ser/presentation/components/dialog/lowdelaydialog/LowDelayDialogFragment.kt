/*
 * Shows the low-delay dialog. Toggle, step and leave clicks go to LowDelayDialogViewModel as
 * LowDelayAction values, and the fragment renders the LowDelayDialogState values that come back.
 * The starting delay travels in the arguments bundle and reaches the view model as a Koin
 * parameter. A LowDelayBack transition returns the chosen delay to a host, which comes from the
 * context or a parent fragment and is cleared on detach.
 */
package com.nordetor.ser.presentation.components.dialog.lowdelaydialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf

import androidx.fragment.app.Fragment

import app.screen.DialogFragmentWithMessage

import com.nordetor.ser.R
import com.nordetor.ser.databinding.ScreenLowdelayToastBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LowDelayDialogFragment(
    delaySeconds: Int
) : DialogFragmentWithMessage<LowDelayDialogState, LowDelayState>() {

    /**
     * Used when the system re-creates the fragment; the delay then comes back from the arguments.
     */
    constructor() : this(0)

    init {
        // The value is stored under the same key that the delaySeconds getter reads.
        arguments = bundleOf("delaySeconds" to delaySeconds)
    }

    /**
     * The value is read from the arguments on every access, and getInt gives 0 if the key is
     * absent.
     */
    private val delaySeconds: Int get() = requireArguments().getInt("delaySeconds")

    /**
     * This must be assigned in onCreateView before initViews or renderState touch it, or a
     * lateinit access error is thrown.
     */
    lateinit var binding: ScreenLowdelayToastBinding

    /**
     * The view model is created lazily with delaySeconds as its initialSeconds, for example 0 when
     * the no-argument constructor is used.
     */
    override val viewModel: LowDelayDialogViewModel by viewModel { parametersOf(delaySeconds) }
    var listener: LowDelayDialogHost? = null

    interface LowDelayDialogHost {
        fun onDelaySelected(num: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LowDelayDialogHost) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, so its root layout params are not resolved
        // against the container.
        binding = ScreenLowdelayToastBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener here stops LowDelayBack from reaching a host that has gone.
        listener = null
    }

    override fun onDialogTransition(transition: LowDelayState) {
        when (transition) {
            is LowDelayState.LowDelayBack -> {
                // num holds the view model's selectedDelay, which is 0 while the switch is off.
                // Without a host, nothing happens.
                listener?.onDelaySelected(transition.num)
            }
        }
    }

    override fun onParentFragmentAttached(childFragment: Fragment) {
        // A parent fragment that does not implement the host interface leaves the listener null.
        listener = childFragment as? LowDelayDialogHost
    }

    override fun initViews() {
        binding.apply {
            // Toggling the switch changes whether stepping also updates the selected delay.
            titleSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.newAction(LowDelayAction.Switch(isChecked))
            }
            skipDelayMinus.setOnClickListener { viewModel.newAction(LowDelayAction.SkipDelayMinus) }
            // The info button and the down control both send NavigationAction, and either one
            // hands the selected delay back.
            infoButton.setOnClickListener { viewModel.newAction(LowDelayAction.NavigationAction) }
            downSwitch.setOnClickListener { viewModel.newAction(LowDelayAction.NavigationAction) }
            skipDelayPlus.setOnClickListener { viewModel.newAction(LowDelayAction.SkipDelayPlus) }
        }
    }

    override fun renderState(state: LowDelayDialogState) {
        binding.apply {
            when (state) {
                is LowDelayDialogState.LowDelayShow -> {
                    // The panel is visible only if the remote maximum is above 0.
                    clLowDelay.visibility =
                        if (state.isEnable) View.VISIBLE else View.GONE
                    // This uses the fragment's starting delay rather than the stepped value. For
                    // example, starting at 3 and stepping to 4 before the maximum arrives still
                    // shows 3 here.
                    messageToast.text =
                        context?.resources?.getString(R.string.toast_lowdelay, delaySeconds.toString())
                }
                is LowDelayDialogState.LowDelay -> {
                    // This shows the seconds after a step, already clamped by the view model.
                    messageToast.text =
                        context?.resources?.getString(
                            R.string.toast_lowdelay,
                            state.seconds.toString()
                        )
                }
                is LowDelayDialogState.Switch -> {
                    // Setting isChecked through code fires the change listener when the value
                    // differs, so a Switch action goes back to the view model.
                    titleSwitch.isChecked = state.isChecked
                }
            }
        }
    }
}
