/*
 * Holds the single required argument, a SerNewsDetailViewEntry, and rebuilds it from a Bundle
 * under the key entryArg. fromBundle either returns args with a non-null entry or throws, so code
 * reading entryArg never sees null.
 */
package app.ser.navargs

import android.os.Bundle
import android.os.Parcelable
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import androidx.navigation.NavArgs
import java.io.Serializable

data class SerNewsDetailFragmentArgs(
    val entryArg: SerNewsDetailViewEntry
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SerNewsDetailFragmentArgs {
            // The class loader is set before reading so that a Parcelable entry can be unparceled
            // with this app's classes.
            bundle.classLoader = SerNewsDetailFragmentArgs::class.java.classLoader
            val __entryArg: SerNewsDetailViewEntry?
            if (bundle.containsKey("entryArg")) {
                // This checks the declared class, not the stored value, so it fails only when
                // SerNewsDetailViewEntry is neither Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java) ||
                    Serializable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)
                ) {
                    __entryArg = bundle.get("entryArg") as SerNewsDetailViewEntry?
                } else {
                    throw UnsupportedOperationException(
                        SerNewsDetailViewEntry::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is still rejected, because entryArg is
                // non-null.
                if (__entryArg == null) {
                    throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            return SerNewsDetailFragmentArgs(
                __entryArg
            )
        }
    }

}
