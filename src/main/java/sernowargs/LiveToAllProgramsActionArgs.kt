package sernowargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the live screen (CalreRioFragment): whether it was opened from the
 * bottom bar. Optional; false when the bundle does not say.
 */
data class LiveToAllProgramsActionArgs(
    val navigatedFromBottomBar: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("navigatedFromBottomBar", navigatedFromBottomBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveToAllProgramsActionArgs {
            bundle.classLoader = LiveToAllProgramsActionArgs::class.java.classLoader
            val navigatedFromBottomBar = if (bundle.containsKey("navigatedFromBottomBar")) {
                bundle.getBoolean("navigatedFromBottomBar")
            } else {
                false
            }
            return LiveToAllProgramsActionArgs(navigatedFromBottomBar)
        }
    }
}
