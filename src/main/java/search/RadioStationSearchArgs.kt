/*
 * Carries the station search entry between screens in a Bundle: toBundle writes it under
 * "entryArg" as a Parcelable or else as a Serializable, and fromBundle reads it back under the
 * same key. fromBundle throws when the key is missing, when the entry type is neither Parcelable
 * nor Serializable, or when the stored value is null.
 */
package search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchViewEntry
import java.io.Serializable

/**
 * Navigation arguments of the station search screen: the required, non-null search entry, passed
 * under "entryArg".
 */
data class RadioStationSearchArgs(
    val radioStationSearchViewEntry: RadioStationSearchViewEntry
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so an entry class that implements both interfaces is stored
        // as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(RadioStationSearchViewEntry::class.java)) {
            result.putParcelable("entryArg", radioStationSearchViewEntry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RadioStationSearchViewEntry::class.java)) {
            result.putSerializable("entryArg", radioStationSearchViewEntry as Serializable)
        } else {
            throw UnsupportedOperationException(RadioStationSearchViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RadioStationSearchArgs {
            // Set before reading so the app's own entry class can be restored from the bundle.
            bundle.classLoader = RadioStationSearchArgs::class.java.classLoader
            if (!bundle.containsKey("entryArg")) {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            // This runs after the key check, so a missing key is reported before an unsupported
            // type.
            if (!Parcelable::class.java.isAssignableFrom(RadioStationSearchViewEntry::class.java) &&
                !Serializable::class.java.isAssignableFrom(RadioStationSearchViewEntry::class.java)
            ) {
                throw UnsupportedOperationException(RadioStationSearchViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A single bundle.get reads the entry whichever way toBundle stored it; a stored null
            // passes the nullable cast and reaches the throw.
            val entry = bundle.get("entryArg") as RadioStationSearchViewEntry?
                ?: throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
            return RadioStationSearchArgs(entry)
        }
    }
}
