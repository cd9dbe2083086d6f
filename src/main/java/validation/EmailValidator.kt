package validation

import android.util.Patterns

/**
 * Checks a mail address before it is sent to the account services (login, register, password
 * reminder): not blank and of the form of an address.
 */
class EmailValidator {

    fun isValid(email: String): Boolean =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    operator fun invoke(email: String): Boolean = isValid(email)

    fun isValidEmail(email: String): Boolean = isValid(email)
}
