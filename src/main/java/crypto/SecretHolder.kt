package crypto

/**
 * Holds the secret that the request tokens are derived with. The application sets it at start;
 * it is the salt of app.token.Encryptor, so both read the same value.
 */
object SecretHolder {
    var secret: String
        get() = app.token.Encryptor.salt
        set(value) {
            app.token.Encryptor.salt = value
        }
}
