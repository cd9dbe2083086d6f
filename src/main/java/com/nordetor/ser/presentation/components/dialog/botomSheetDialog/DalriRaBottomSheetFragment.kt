/*
 * Shows a bottom sheet whose message text comes from DalriRaViewModel, which Koin injects.
 * renderState writes the text of each DalriRa state into the binding's message view, and the close
 * button dismisses the sheet. A host listener is taken from the attaching context, or later from a
 * parent fragment.
 */
package com.nordetor.ser.presentation.components.dialog.botomSheetDialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.screen.BaseScreenBottomSheet
import app.screen.SERTransition

import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.R
import com.nordetor.ser.databinding.BottomSheetDialogBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

import transition.GeoMessageTransition

class DalriRaBottomSheetFragment : BaseScreenBottomSheet<BottomSheetDialogState, GeoMessageTransition, BottomSheetDialogBinding>() {

    override val viewModel: DalriRaViewModel by viewModel()
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetDialogBinding
        = BottomSheetDialogBinding::inflate

    var listener: DalriRaDialogHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the context implements the host interface; otherwise it
        // stays as it was.
        if (context is DalriRaDialogHost) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun initViews() {
        // If there is no binding yet, the close button gets no click handler.
        binding?.let {
            it.closeButton.setOnClickListener { dismiss() }
        }
    }

    override fun renderState(state: BottomSheetDialogState) {
        when (state) {
            is BottomSheetDialogState.DalriRa -> binding?.messageText?.text =
                state.dalriRaText
        }
    }

    override fun onSuccessTransition(baseTransition: GeoMessageTransition) {
        // This dialog does not react to transitions
    }

    /**
     * A parent fragment that is not a host sets the listener to null, which replaces any host
     * taken from the context.
     */
    override fun onParentFragmentAttached(childFragment: Fragment) {
        listener = childFragment as? DalriRaDialogHost
    }

    interface DalriRaDialogHost
}
