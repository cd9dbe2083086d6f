/*
 * Rebuilds the required navigation argument entryArg from a Bundle and wraps it in
 * CompleteDataFragmentArgs, throwing rather than returning a partial object.
 */
package app.register3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.register.CompleteViewEntry
import java.io.Serializable

data class CompleteDataFragmentArgs(
    val entryArg: CompleteViewEntry
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompleteDataFragmentArgs {
            // The class loader is set before reading so that a Parcelable entry can be unparceled
            // with this app's classes.
            bundle.classLoader = CompleteDataFragmentArgs::class.java.classLoader
            val entry: CompleteViewEntry?
            if (!bundle.containsKey("entryArg")) {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            // This check depends only on the class, so for a given build it either always passes
            // or always throws.
            if (!Parcelable::class.java.isAssignableFrom(CompleteViewEntry::class.java) && !Serializable::class.java.isAssignableFrom(
                    CompleteViewEntry::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    CompleteViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null passes the containsKey check above and is
            // rejected here instead.
            entry = bundle["entryArg"] as CompleteViewEntry?
            if (entry == null) {
                throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
            } else {
                return CompleteDataFragmentArgs(entry)
            }
        }
    }
}
