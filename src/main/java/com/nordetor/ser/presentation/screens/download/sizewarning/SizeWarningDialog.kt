package com.nordetor.ser.presentation.screens.download.sizewarning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.nordetor.ser.R
import ui.binding.TopMessageBinding

import base.SERDialogFragmentWithTitle

import org.koin.androidx.viewmodel.ext.android.viewModel

class SizeWarningDialog : SERDialogFragmentWithTitle<SizeWarningViewModel, SizeWarningState, SizeWarningObject>() {

    private lateinit var binding: TopMessageBinding

    override val viewModel: SizeWarningViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TopMessageBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        binding.title.text = getString(R.string.dialog_size_warning_download_title_text)
        // The container view is the close button; tapping it dismisses without involving the view
        // model.
        with(binding.container) {
            text = getString(R.string.general_close_button_text)
            setOnClickListener {
                dismiss()
            }
        }
    }

    override fun renderState(state: SizeWarningState) {

        when (state) {
            is SizeWarningState.DataLoaded -> {
                // The body is a format string, and state.size fills its placeholder.
                binding.icon.text = getString(R.string.dialog_size_warning_download_body_text, state.size)
            }
        }
    }

    /**
     * The view model can also close the dialog, separately from the close button.
     */
    override fun onDialogTransition(transition: SizeWarningObject) {

        when(transition) {
            is SizeWarningObject.Dismiss -> dismiss()
        }

    }
}
