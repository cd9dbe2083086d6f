/*
 * Carries the single ProgramListViewEntry argument for the program list screen. fromBundle reads
 * it from the "entryArg" key, and equality, hash and text form all derive from that entry alone.
 */
package app.programs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListViewEntry

class ProgramListFragmentArgs(val entry: ProgramListViewEntry) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramListFragmentArgs) {
            return false
        }
        return if (this.entry != other.entry) false else true
    }

    override fun hashCode(): Int {
        return entry.hashCode()
    }

    override fun toString(): String {
        return "ProgramListFragmentArgs(entryArg=" + this.entry + ")"
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgramListFragmentArgs {
            // Set before reading, so the stored entry is unparcelled with this app's class loader.
            bundle.classLoader = ProgramListFragmentArgs::class.java.classLoader
            // An absent key throws here. A key that is present but holds null fails below, with
            // its own message.
            if (!bundle.containsKey("entryArg")) {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ProgramListViewEntry::class.java) && !java.io.Serializable::class.java.isAssignableFrom(ProgramListViewEntry::class.java)) {
                throw UnsupportedOperationException(ProgramListViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of another type throws ClassCastException from this cast.
            val entry = bundle["entryArg"] as ProgramListViewEntry?
                ?: throw java.lang.IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
            return ProgramListFragmentArgs(entry)
        }
    }
}
