/*
 * Navigation arguments for the video list. fromBundle reads the required, non-null "entryArg" from
 * a Bundle and wraps it, and toString reports the value under that key name.
 */
package app.home.videos

import android.os.Bundle
import android.os.Parcelable
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListViewEntry
import navigation.NavArgsUtils
import androidx.navigation.NavArgs
import java.io.Serializable

data class VideoListFragmentArgs(val entry: VideoListViewEntry) : NavArgs {

    override fun toString(): String = "VideoListFragmentArgs(entryArg=" + entry + ")"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoListFragmentArgs {
            val __entryArg : VideoListViewEntry?
            if (NavArgsUtils.hasArgument(bundle, "bundle", VideoListFragmentArgs::class.java, "entryArg")) {
                // This checks VideoListViewEntry's class, not the stored value. For a given build
                // it therefore either always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(VideoListViewEntry::class.java) ||
                        Serializable::class.java.isAssignableFrom(VideoListViewEntry::class.java)) {
                    __entryArg = bundle.get("entryArg") as VideoListViewEntry?
                } else {
                    throw UnsupportedOperationException(VideoListViewEntry::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, since the entry property
                // cannot be null.
                if (__entryArg == null) {
                    throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // The argument has no default, so a bundle without the key fails here instead of
                // yielding an args object without an entry.
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return VideoListFragmentArgs(__entryArg)
        }
    }
}
