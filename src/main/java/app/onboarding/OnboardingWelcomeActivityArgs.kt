/*
 * Holds the optional onboarding entry passed to an activity as navigation arguments, and rebuilds
 * it from a Bundle.
 */
package app.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import java.io.Serializable

data class OnboardingWelcomeActivityArgs(
    val entryArg: OnboardingTypeEntry? = null,
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    @SuppressWarnings("CyclomaticComplexMethod")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingWelcomeActivityArgs {
            // Setting the class loader lets the bundle unmarshal a Parcelable entry of this app's
            // type.
            bundle.classLoader = OnboardingWelcomeActivityArgs::class.java.classLoader
            val __entry : OnboardingTypeEntry?
            if (bundle.containsKey("entryArg")) {
                // The check depends only on OnboardingTypeEntry, so it gives the same result on
                // every call. If the type were neither Parcelable nor Serializable, reading a
                // present key would throw.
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
            return OnboardingWelcomeActivityArgs(__entry)
        }
    }
}
