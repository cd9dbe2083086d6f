/*
 * Closes the hosting player activity when a dialog is dismissed. The host is cast to the activity
 * type chosen by kind.
 */
package app.player5

import android.content.DialogInterface
import app.screen.BaseScreenActivity
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity

class PlayerDismissListener(
    private val host: BaseScreenActivity<*, *, *>,
    private val kind: Int,
) : DialogInterface.OnDismissListener {
    // kind 0 closes the video player, any other value closes the YouTube player
    override fun onDismiss(di: DialogInterface) {
        // If the host is not of the type that kind selects, the cast throws a ClassCastException
        // instead of finishing.
        when (kind) {
            0 -> (host as VideoPlayerActivity)
                .finish()
            else -> (host as YoutubeActivity)
                .finish()
        }
    }
}
