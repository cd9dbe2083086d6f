/*
 * Rebuilds the navigation arguments from a Bundle: fromBundle reads the required "entryArg" value,
 * checks that its type can be stored in a Bundle, and throws on a missing key or a null value
 * before building the args.
 */
package app.radiostation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import java.io.Serializable

data class RadioStationSelectorFragmentArgs(
    val entryArg: RadioStationSelectorViewEntry
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RadioStationSelectorFragmentArgs {
            // Set before reading so that stored values are restored with this class's loader.
            bundle.classLoader = RadioStationSelectorFragmentArgs::class.java.classLoader
            val __entryArg: RadioStationSelectorViewEntry?
            if (bundle.containsKey("entryArg")) {
                // Checks only the declared type; a stored value of another type fails the cast
                // below.
                if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java) || Serializable::class.java.isAssignableFrom(
                        RadioStationSelectorViewEntry::class.java
                    )
                ) {
                    __entryArg = bundle.get("entryArg") as RadioStationSelectorViewEntry?
                } else {
                    throw UnsupportedOperationException(RadioStationSelectorViewEntry::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value is rejected, so the result always holds
                // an entry.
                if (__entryArg == null) {
                    throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            return RadioStationSelectorFragmentArgs(__entryArg)
        }
    }
}
