package session

/**
 * The app's current session token (a JWT from `login_check`), which the authenticated requests
 * send as their Bearer token. Blank until the anonymous login stores one.
 */
object TokenHolder {
    @Volatile
    var token: String = ""
}
