package crypto

/**
 * Makes the "token@serv" value the account services check: the token derived from the field named
 * by "fieldtoken@serv" (an email, a user id, the app id) and the secret of SecretHolder.
 */
object Encryptor {
    fun encrypt(value: String): String = app.token.Encryptor.deriveToken(value)
}

/** The same token, called on the value. */
fun String.encrypt(): String = Encryptor.encrypt(this)
