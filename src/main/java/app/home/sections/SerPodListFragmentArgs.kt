/*
 * Wraps the navigation argument stored under "entryArg", a SectionViewEntry. fromBundle rebuilds
 * it from a Bundle and throws instead of returning an object without an entry. Equality, hash and
 * text form depend on entry alone.
 */
package app.home.sections

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.home.serpod.SectionViewEntry
import java.io.Serializable

/**
 * Argumentos de navegación capturados por [SerPodListFragmentArgs].
 */
public class SerPodListFragmentArgs(public val entry: SectionViewEntry) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SerPodListFragmentArgs) return false
    if (this.entry != other.entry) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = entry.hashCode()
    return result
  }

  public override fun toString(): String =
    "SerPodListFragmentArgs(entryArg=${entry})"

  public companion object {
    @JvmStatic
    @JvmName("fromBundle")
    public fun fromBundle(bundle: Bundle): SerPodListFragmentArgs {
      // The class loader is set before reading, so a parcelled entry can be rebuilt with this
      // app's classes.
      bundle.classLoader = SerPodListFragmentArgs::class.java.classLoader
      val __entryArg : SectionViewEntry?
      if (bundle.containsKey("entryArg")) {
        // The type is checked at run time, and an entry type that is neither Parcelable nor
        // Serializable is refused.
        if (Parcelable::class.java.isAssignableFrom(SectionViewEntry::class.java) ||
            Serializable::class.java.isAssignableFrom(SectionViewEntry::class.java)) {
          __entryArg = bundle.get("entryArg") as SectionViewEntry?
        } else {
          throw UnsupportedOperationException(SectionViewEntry::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just like a missing key.
        if (__entryArg == null) {
          throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
      }
      return SerPodListFragmentArgs(__entryArg)
    }
  }
}
