package app.register2

import android.content.Context
import base.BaseRepository
import service.RegisterService

class RegisterRepository2(
    val registerService: RegisterService,
    val context: Context
) : BaseRepository(0) {
    // Maps the service's error code to the app's error id; unknown codes give 0.
    fun mapErrorCode(code: Any?): Int {
        return when (code) {
            // Numeric codes match only as Double, so 601.0 gives 10 but an Int 601 gives 0.
            601.toDouble() -> 10
            600.toDouble() -> 11
            "" -> 12
            "509" -> 13
            118.toDouble() -> 14
            "TKREQ" -> 6
            else -> 0
        }
    }
}
