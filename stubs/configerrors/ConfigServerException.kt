// Stand-in for Firebase Remote Config's FirebaseRemoteConfigServerException.
package configerrors

/** An error answer of the Remote Config server: its HTTP status, message and error code. */
class ConfigServerException(val httpStatusCode: Int, message: String, val code: Int) :
    Exception(message)
