package app.token

import java.math.BigInteger
import java.security.MessageDigest

object Encryptor {
    var salt = "SALT_PLACEHOLDER"

    // Combines slices of the token's and the salt's digests and hashes them again into a 16-character token.
    fun deriveToken(publicToken: String): String {
        val tokenGrades = md5(publicToken)
        val gradeToken = tokenGrades.substring(5, 8)
        val gradeSalt = md5(salt).substring(5, 8)
        val randomizer = tokenGrades.substring(10, 13)
        val intermediateToken = md5(gradeToken + gradeSalt + randomizer)
        return intermediateToken.substring(12, 20) + intermediateToken.substring(2, 10)
    }

    fun md5(string: String): String {
        return "${BigInteger(1, MessageDigest.getInstance("MD5").digest(string.toByteArray())).toString(16)}"
            .padStart(32, '0')
    }
}
