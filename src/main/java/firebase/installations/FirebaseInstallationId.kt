/*
 * Value type that pairs a fid with an auth token; either one may be null.
 */
package firebase.installations

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
