/*
 * Turns a navigation Bundle into a typed holder for the single required entryArg. It throws
 * instead of returning when the argument is absent, null or of an unusable type.
 */
package app.sections

import android.os.Bundle
import android.os.Parcelable
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListViewEntry
import androidx.navigation.NavArgs
import java.io.Serializable

data class SectionListFragmentArgs(
    val entryArg: SectionListViewEntry,
) : NavArgs {
    companion object {
        @Suppress(
            "CyclomaticComplexMethod",
            "LongMethod",
        )
        @JvmStatic
        fun fromBundle(bundle: Bundle): SectionListFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal the app's own entry class
            // when it is read below.
            bundle.classLoader = SectionListFragmentArgs::class.java.classLoader
            val entryArg: SectionListViewEntry?
            if (bundle.containsKey("entryArg")) {
                // This type check runs only when the key exists. It fails with
                // UnsupportedOperationException if the class is neither Parcelable nor
                // Serializable.
                if (!Parcelable::class.java.isAssignableFrom(SectionListViewEntry::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SectionListViewEntry::class.java)
                ) {
                    throw UnsupportedOperationException(
                        SectionListViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                entryArg = bundle.get("entryArg") as SectionListViewEntry?
                if (entryArg == null) {
                    throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            return SectionListFragmentArgs(entryArg)
        }
    }
}
