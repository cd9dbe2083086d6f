/*
 * Reads the required navigation argument entryArg for the original-podcast list screen out of a
 * Bundle. fromBundle needs the key to be present, which NavArgsUtils.hasArgument checks. It also
 * needs the entry type to be Parcelable or Serializable, and the stored value to be non-null. Each
 * failed check throws instead of falling back, because the argument has no default.
 */
package podcast.list

import android.os.Bundle
import android.os.Parcelable
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListViewEntry
import navigation.NavArgsUtils
import java.io.Serializable

data class OriginalPodcastListFragmentArgs(
    val entryArg: OriginalPodcastListViewEntry
) : androidx.navigation.NavArgs {
    
    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): OriginalPodcastListFragmentArgs {
            return OriginalPodcastListFragmentArgs(
                    if (NavArgsUtils.hasArgument(
                                    bundle,
                                    "bundle",
                                    OriginalPodcastListFragmentArgs::class.java,
                                    "entryArg"
                            )
                    ) {
                        // The check is made on the declared class, not on the stored value, so it
                        // gives the same answer on every call. Only the lookup below depends on
                        // the bundle's contents.
                        if (Parcelable::class.java.isAssignableFrom(
                                        OriginalPodcastListViewEntry::class.java
                                ) || Serializable::class.java.isAssignableFrom(
                                        OriginalPodcastListViewEntry::class.java
                                )
                        ) {
                            // A null stored under the key throws IllegalArgumentException. A value
                            // of some other type fails the cast with ClassCastException.
                            bundle["entryArg"] as OriginalPodcastListViewEntry?
                                    ?: throw IllegalArgumentException(
                                            "Argument \"entryArg\" is marked as non-null but was passed a null value."
                                    )
                        } else {
                            throw UnsupportedOperationException(
                                    "${OriginalPodcastListViewEntry::class.java.name} must implement " +
                                            "Parcelable or Serializable or must be an Enum."
                            )
                        }
                    } else {
                        throw IllegalArgumentException(
                                "Required argument \"entryArg\" is missing and does not have an " +
                                        "android:defaultValue"
                        )
                    }
            )
        }
    }
}
