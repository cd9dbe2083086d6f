/*
 * Rebuilds the optional onboarding entry for this activity from a Bundle of navigation arguments,
 * field for field like OnboardingWelcomeActivityArgs.
 */
package app.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import java.io.Serializable

data class WelcomeAppActivityArgs(
    val entryArg: OnboardingTypeEntry? = null,
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    @SuppressWarnings("CyclomaticComplexMethod")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WelcomeAppActivityArgs {
            // The bundle's own class loader may not see app classes, so it is replaced before any
            // value is read.
            bundle.classLoader = WelcomeAppActivityArgs::class.java.classLoader
            val __entry : OnboardingTypeEntry?
            if (bundle.containsKey("entryArg")) {
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java) ||
                    Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    __entry = bundle.get("entryArg") as OnboardingTypeEntry?
                } else {
                    throw UnsupportedOperationException(OnboardingTypeEntry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __entry = null
            }
            return WelcomeAppActivityArgs(__entry)
        }
    }
}
