package app.callbacks2

import android.view.View
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment

/**
 * Click on the podcast screen's back button (kind 0): the activity goes back.
 */
class MelvaTraClickListener(private val fragment: MelvaTraFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 hands off to the activity's back handling and skips tracking.
            0 -> fragment.requireActivity().onBackPressed()
        }
    }
}
