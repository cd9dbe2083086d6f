package app.register3

import android.widget.CompoundButton
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment

class CompleteDataTermsListener(
    private val fragment: CompleteDataFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val viewModel = fragment.viewModel
        // The shared form is changed in place and then re-published so observers see the new
        // flags.
        viewModel.completeForm().conditionsAccepted = isChecked
        // The form can only be sent once both checks are accepted
        viewModel.completeForm().isValid =
            viewModel.completeForm().conditionsAccepted && viewModel.completeForm().privacyAccepted
        viewModel.formData.l(viewModel.completeForm())
        // The tracked value is the new checkbox state, not the form validity.
        fragment.viewModel.trackEvent("Check aceptar condiciones", "Acepto condiciones", isChecked)
    }
}
