// Stand-in for Firebase Remote Config's FirebaseRemoteConfigServerException.
package configerrors

/** An error answer of the Remote Config server (its HTTP status and error code), told by its message. */
class ConfigServerException(httpStatusCode: Int, message: String, code: Int) :
    Exception(message)
