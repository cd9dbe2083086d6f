/*
 * Holds the single required navigation argument for the program detail screen and rebuilds it from
 * a Bundle. A missing key, an unsupported type or a null value each raise an exception. Equality,
 * hashing and the string form all depend only on entryArg, so two instances with equal entries are
 * interchangeable.
 */
package app.detail.audio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import java.io.Serializable

class ProgramDetailFragmentArgs(
    val entryArg: ProgramEntry,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProgramDetailFragmentArgs) {
            return false
        }
        if (entryArg != other.entryArg) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return entryArg.hashCode()
    }

    override fun toString(): String {
        return "ProgramDetailFragmentArgs(entryArg=" + entryArg + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgramDetailFragmentArgs {
            // The class loader is set before any read so a Parcelable ProgramEntry can be
            // unmarshalled with the app's own classes.
            bundle.setClassLoader(ProgramDetailFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("entryArg")) {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            // The entry type must be Parcelable or Serializable to be stored in a Bundle at all;
            // otherwise reading is refused.
            if (!Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java) &&
                !Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)
            ) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null is rejected too.
            val entry = bundle.get("entryArg") as ProgramEntry?
                ?: throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
            return ProgramDetailFragmentArgs(entry)
        }
    }
}
