/*
 * Holds the one required argument of the podcast list screen and rebuilds it from a navigation
 * Bundle. fromBundle rejects a missing key, a null value or an entry type that can't be stored in
 * a Bundle, and each case throws its own exception.
 */
package app.podcast.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry
import java.io.Serializable

data class PodcastListFragmentArgs(
        val entryArg: PodcastListViewEntry
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PodcastListFragmentArgs {
            // The class loader has to be set before reading so the Bundle can rebuild the stored
            // entry with the app's classes.
            bundle.setClassLoader(PodcastListFragmentArgs::class.java.classLoader)
            val __entryArg : PodcastListViewEntry?
            if (bundle.containsKey("entryArg")) {
                if (Parcelable::class.java.isAssignableFrom(PodcastListViewEntry::class.java) || Serializable::class.java.isAssignableFrom(PodcastListViewEntry::class.java)) {
                    __entryArg = bundle.get("entryArg") as PodcastListViewEntry?
                } else {
                    throw UnsupportedOperationException(PodcastListViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value is rejected just like a missing key.
                if (__entryArg == null) {
                    throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            return PodcastListFragmentArgs(__entryArg)
        }
    }
}
