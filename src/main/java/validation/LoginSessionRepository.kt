package validation

/**
 * The emptiness checks of the login, register and new-password forms: the screens enable their
 * buttons only while no field they need is empty.
 */
class LoginSessionRepository {

    fun isEmpty(text: String): Boolean = text.isBlank()

    /** True while the password field is empty, which is how the forms keep it. */
    fun checkPassword(password: String): Boolean = password.isEmpty()
}
