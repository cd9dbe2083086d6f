/*
 * Turns a navigation Bundle into typed arguments. It succeeds only when entryArg is present, its
 * type can be stored in a Bundle and its value is non-null; each kind of failure throws its own
 * exception.
 */
package app.callbacks2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import navigation.NavArgsUtils
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import java.io.Serializable

data class MelvaTraFragmentArgs(val entryArg: PodcastEntry) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MelvaTraFragmentArgs {
            val __entryArg: PodcastEntry?

            if (NavArgsUtils.hasArgument(bundle, "bundle", MelvaTraFragmentArgs::class.java, "entryArg")) {
                // This tests the class, not the stored value, so the outcome is the same on every
                // call.
                if (Parcelable::class.java.isAssignableFrom(PodcastEntry::class.java) || Serializable::class.java.isAssignableFrom(PodcastEntry::class.java)) {
                    // A value of some other type stored under this key throws ClassCastException
                    // here.
                    __entryArg = bundle["entryArg"] as PodcastEntry?
                } else {
                    throw UnsupportedOperationException(PodcastEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__entryArg == null) {
                    throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }

            // __entryArg is non-null at this point because every other path has thrown.
            return MelvaTraFragmentArgs(__entryArg)
        }
    }
}
