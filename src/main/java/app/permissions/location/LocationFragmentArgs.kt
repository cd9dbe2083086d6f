/*
 * Holds the navigation argument for the location screen and rebuilds it from a Bundle, rejecting a
 * missing key or a null value.
 */
package app.permissions.location

import android.os.Bundle
import android.os.Parcelable

import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry

import androidx.navigation.NavArgs

import java.io.Serializable

data class LocationFragmentArgs(
    val entryArg: RadioStationSelectorViewEntry
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationFragmentArgs {
            // Sets the class loader so the Bundle can unparcel the app's own entry class.
            bundle.setClassLoader(LocationFragmentArgs::class.java.getClassLoader())
            if (!bundle.containsKey("entryArg")) {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            // Both classes here are fixed, so this check gives the same result on every call; it
            // throws only if the entry type is neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java) && !Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                throw UnsupportedOperationException(RadioStationSelectorViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // A key stored with a null value passes the containsKey check above and is rejected
            // just below.
            val entryArg = bundle.get("entryArg") as RadioStationSelectorViewEntry?
            if (entryArg == null) {
                throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
            }

            return LocationFragmentArgs(entryArg)
        }
    }
}
