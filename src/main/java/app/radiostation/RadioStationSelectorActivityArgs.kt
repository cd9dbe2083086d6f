/*
 * Rebuilds the station selector's navigation arguments from a Bundle. fromBundle checks three
 * things in order: that entryArg is present, that the entry type is Parcelable or Serializable,
 * and that the stored value is non-null. It throws on the first check that fails and otherwise
 * wraps the entry.
 */
package app.radiostation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import navigation.NavArgsUtils
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import java.io.Serializable

data class RadioStationSelectorActivityArgs(val entryArg: RadioStationSelectorViewEntry) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RadioStationSelectorActivityArgs {
            if (!NavArgsUtils.hasArgument(bundle, "bundle", RadioStationSelectorActivityArgs::class.java,  "entryArg")) {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared class, not the stored value, so it passes or fails the same
            // way for every bundle.
            if (!Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java) &&
                !Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                throw UnsupportedOperationException(RadioStationSelectorViewEntry::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The cast is to a nullable type, so a stored null passes it and is rejected just
            // below.
            val entry: RadioStationSelectorViewEntry? =
                bundle.get("entryArg") as RadioStationSelectorViewEntry?
            if (entry == null) {
                throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
            }
            return RadioStationSelectorActivityArgs(entry)
        }
    }
}
