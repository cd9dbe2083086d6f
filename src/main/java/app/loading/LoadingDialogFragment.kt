/*
 * Shows a loading dialog that the user cannot dismiss, inflated from its own layout, with a view
 * model supplied by Koin. It builds no views, draws nothing from state and ignores transitions, so
 * it shows the same content for as long as it is open.
 */
package app.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import base.ui.BaseViewModel
import com.nordetor.ser.R
import com.nordetor.ser.presentation.loading.LoadingViewState
import config.ConfigViewModelDefinition
import app.screen.DialogFragmentWithMessage
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoadingDialogFragment : DialogFragmentWithMessage<LoadingViewState, LoadingTransition>() {
    override val viewModel: ConfigViewModelDefinition by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is created, or it is not applied.
        setStyle(STYLE_NORMAL, 2132017176)
        // Back presses and touches outside the dialog do not close it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent, so layout params from the container are not
        // applied; the cast below throws ClassCastException if the layout's root is not a
        // ConstraintLayout.
        val view = inflater.inflate(R.layout.dialog_loading, null, false)
            ?: throw NullPointerException("rootView")
        return view as ConstraintLayout
    }

    override fun initViews() {}

    override fun renderState(state: LoadingViewState) = Unit

    override fun onDialogTransition(transition: LoadingTransition) = Unit
}
