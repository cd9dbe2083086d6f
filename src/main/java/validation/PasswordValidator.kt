package validation

/**
 * The password check that the register use cases hold; they hand the password on to the account
 * service, which answers PwdInvalid itself.
 */
class PasswordValidator
