package app.signin

/**
 * The outcome of a social sign-in (Google, Facebook, a Firebase identity provider) handed to the
 * login and register screens: the account's data on success, or a failure with no data.
 */
sealed class SignInResult {

    /**
     * The provider's account. [userUid] is the provider's user id and [idToken] the token the
     * account server checks; [authMode] names the provider for registration.
     */
    data class Success(
        val name: String? = null,
        val email: String? = null,
        val userUid: String? = null,
        val idToken: String? = null,
        val birthday: String? = null,
        val authMode: String? = null
    ) : SignInResult() {

        /** The provider's user id, as the login screen names it. */
        val userId: String? get() = userUid

        /** The provider's token, as the login screen names it. */
        val token: String? get() = idToken
    }

    /** The sign-in was cancelled or the provider refused it. */
    class Failure : SignInResult()
}
