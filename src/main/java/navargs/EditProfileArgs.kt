package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the profile screen: whether the user is logged in and the flow
 * version of the registration that opened it. Both optional (false and ""), so the screen's own
 * reload actions can pass an empty bundle.
 */
data class EditProfileArgs(
    val loggedIn: Boolean = false,
    val flowVersion: String = ""
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("loggedIn", loggedIn)
        result.putString("flowVersion", flowVersion)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditProfileArgs {
            bundle.classLoader = EditProfileArgs::class.java.classLoader
            val loggedIn = if (bundle.containsKey("loggedIn")) bundle.getBoolean("loggedIn") else false
            val flowVersion = if (bundle.containsKey("flowVersion")) {
                bundle.getString("flowVersion")
                    ?: throw IllegalArgumentException("Argument \"flowVersion\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return EditProfileArgs(loggedIn, flowVersion)
        }
    }
}
