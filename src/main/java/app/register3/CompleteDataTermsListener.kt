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
        viewModel.validation.cbChecked = isChecked
        // The form can only be sent once the terms are accepted and the birthday is valid
        viewModel.validation.enableButton =
            viewModel.validation.cbChecked && viewModel.validation.birthdayCorrect
        viewModel.validationData.value = viewModel.validation
        // The tracked value is the new checkbox state, not the form validity.
        fragment.viewModel.trackEvent("Check aceptar condiciones", "Acepto condiciones", isChecked)
    }
}
