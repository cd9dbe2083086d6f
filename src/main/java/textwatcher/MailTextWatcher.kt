package textwatcher

import android.text.Editable
import android.text.TextWatcher
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberFragment
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberState

/**
 * Revalidates the password reminder's mail field on each change: the send button is enabled only
 * while the field is not empty.
 */
class MailTextWatcher(private val fragment: PasswordRememberFragment) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val viewModel = fragment.viewModel
        val mailEmpty = viewModel.validation.isEmpty(editable?.toString() ?: "")
        viewModel.validationState.setValue(PasswordRememberState.ValidationState(mailEmpty))
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
