package app.login.mail

import base.BaseRepository
import app.net.auth.CrclLoginService

class SendMailRepositoryCRCL(
    val loginService: CrclLoginService
) : BaseRepository(0) {

    // Maps a code returned by the login service to the app's error code
    fun toErrorCode(responseCode: Any?): Int {
        // Matching uses equals, so only Double values match; an Int 11 falls through to 0.
        return when (responseCode) {
            11.0 -> 2
            501.1 -> 12
            else -> 0
        }
    }
}
