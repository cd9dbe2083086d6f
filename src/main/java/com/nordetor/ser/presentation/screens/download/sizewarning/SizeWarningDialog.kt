/*
 * Shows a download size warning. The Koin-provided SizeWarningViewModel loads the size text,
 * renderState writes it into the body, and either the close button or a Dismiss transition closes
 * the dialog. The binding is assigned only in onCreateView, and initViews and renderState both
 * read it. Reaching the lateinit before onCreateView throws UninitializedPropertyAccessException.
 */
package com.nordetor.ser.presentation.screens.download.sizewarning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.nordetor.ser.R
import ui.binding.DialogSizeWarningBinding

import app.screen.DialogFragmentWithMessage

import org.koin.androidx.viewmodel.ext.android.viewModel

class SizeWarningDialog : DialogFragmentWithMessage<SizeWarningState, SizeWarningObject>() {

    private lateinit var binding: DialogSizeWarningBinding

    override val viewModel: SizeWarningViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSizeWarningBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        binding.title.text = getString(R.string.dialog_size_warning_download_title_text)
        // Tapping the close button dismisses without involving the view model.
        with(binding.closeButton) {
            text = getString(R.string.general_close_button_text)
            setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * DataLoaded is the only state, so each emission replaces the body text with the latest size.
     */
    override fun renderState(state: SizeWarningState) {

        when (state) {
            is SizeWarningState.DataLoaded -> {
                // The size string fills the format argument of the body resource.
                binding.body.text = getString(R.string.dialog_size_warning_download_body_text, state.size)
            }
        }
    }

    /**
     * Dismiss closes the dialog the same way the close button does.
     */
    override fun onDialogTransition(transition: SizeWarningObject) {

        when(transition) {
            is SizeWarningObject.Dismiss -> dismiss()
        }

    }
}
