/*
 * Handles a tap on the playlist screen, with the action chosen by the index given at construction.
 * Index 0 converts the view model's audios into podcasts and loads them into the playback queue
 * starting at the first entry. Any other index opens the onboarding destination. It passes an
 * origin entry built from the fragment's origin under the argument key "entryArg".
 */
package app.playlist

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.navigation.fragment.findNavController
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import java.io.Serializable
import app.playlist2.toPodcast

class PlaylistClickListener(
    private val fragment: MyPlaylistFragment, private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val viewModel = fragment.viewModel
                // If audios is null, nothing is queued, but an empty list is still passed on to
                // updateQueue.
                val audios = viewModel.audios?.map { it.toPodcast() }
                audios?.let {
                    viewModel.queueLoaderLazy.value.updateQueue(it, 0)
                }
            }
            else -> {
                val navController = fragment.findNavController()
                val entry = OnboardingTypeEntry.Origin(fragment.origin, false)
                val args = Bundle()
                // The entry argument is stored as Parcelable or Serializable, whichever its type supports
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    args.putParcelable("entryArg", entry as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                        // Thrown at click time, before navigation, if the type is neither
                        // Parcelable nor Serializable.
                        throw UnsupportedOperationException(
                            OnboardingTypeEntry::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    args.putSerializable("entryArg", entry as Serializable)
                }
                // The destination must read the argument under the same "entryArg" key.
                navController.navigate(R.id.onboardingFragment, args)
            }
        }
    }
}
