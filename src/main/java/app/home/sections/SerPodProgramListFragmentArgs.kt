/*
 * Wraps the navigation argument under the key "entryArg", a ProgramViewEntry. fromBundle reads it
 * back from a Bundle and throws on any case where no entry can be produced. Two instances are
 * equal exactly when their entries are equal, and hashCode and toString use only entry.
 */
package app.home.sections

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.home.serpod.ProgramViewEntry
import java.io.Serializable

/**
 * Argumentos de navegación capturados por [SerPodProgramListFragmentArgs].
 */
public class SerPodProgramListFragmentArgs(public val entry: ProgramViewEntry) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SerPodProgramListFragmentArgs) return false
    if (this.entry != other.entry) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = entry.hashCode()
    return result
  }

  public override fun toString(): String =
    "SerPodProgramListFragmentArgs(entryArg=${entry})"

  public companion object {
    @JvmStatic
    @JvmName("fromBundle")
    public fun fromBundle(bundle: Bundle): SerPodProgramListFragmentArgs {
      // The class loader is assigned first so that unparcelling the entry can find this app's
      // classes.
      bundle.classLoader = SerPodProgramListFragmentArgs::class.java.classLoader
      val __entryArg : ProgramViewEntry?
      if (bundle.containsKey("entryArg")) {
        // Only Parcelable or Serializable entry types are read, and any other type fails with
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ProgramViewEntry::class.java) ||
            Serializable::class.java.isAssignableFrom(ProgramViewEntry::class.java)) {
          __entryArg = bundle.get("entryArg") as ProgramViewEntry?
        } else {
          throw UnsupportedOperationException(ProgramViewEntry::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A stored null fails here, and a missing key fails with its own message at the else
        // branch.
        if (__entryArg == null) {
          throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
      }
      return SerPodProgramListFragmentArgs(__entryArg)
    }
  }
}
