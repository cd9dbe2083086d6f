/*
 * Carries the one required SerNewsWebViewEntry and reads it back from a Bundle key named entryArg.
 * A missing key or a null value throws IllegalArgumentException instead of producing args without
 * an entry.
 */
package app.ser.navargs

import android.os.Bundle
import android.os.Parcelable
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsWebViewEntry
import androidx.navigation.NavArgs
import java.io.Serializable

data class SerNewsWebViewArgs(
    val entryArg: SerNewsWebViewEntry
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SerNewsWebViewArgs {
            // Setting the class loader first lets a Parcelable entry be unparceled with the
            // classes of this app.
            bundle.classLoader = SerNewsWebViewArgs::class.java.classLoader
            val __entryArg: SerNewsWebViewEntry?
            if (bundle.containsKey("entryArg")) {
                // The check is on the entry's class, so a Serializable or Parcelable type always
                // passes it, whatever the bundle holds.
                if (Parcelable::class.java.isAssignableFrom(SerNewsWebViewEntry::class.java) ||
                    Serializable::class.java.isAssignableFrom(SerNewsWebViewEntry::class.java)
                ) {
                    __entryArg = bundle.get("entryArg") as SerNewsWebViewEntry?
                } else {
                    throw UnsupportedOperationException(
                        SerNewsWebViewEntry::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Present but null still counts as invalid for this non-null argument.
                if (__entryArg == null) {
                    throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            return SerNewsWebViewArgs(__entryArg)
        }
    }

}
