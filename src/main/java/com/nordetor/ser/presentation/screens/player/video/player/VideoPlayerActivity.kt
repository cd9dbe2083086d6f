/*
 * Hosts the video player screen for a playlist entry. Launcher.start stores the entry in the
 * process-wide VideoPlayerEntryHolder before starting the activity, and initViews reads it back.
 * If the holder is unset the activity finishes. If the playlist is empty or the start position is
 * out of range, an error dialog is shown and its dismissal finishes the activity. Otherwise the
 * player navigation graph is set on the NavHostFragment, and the window keeps the screen on while
 * the screen is shown.
 */
package com.nordetor.ser.presentation.screens.player.video.player

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import androidx.navigation.fragment.NavHostFragment
import com.nordetor.ser.R
import com.nordetor.ser.databinding.VideoPlayerActivityBinding
import com.nordetor.ser.presentation.SERState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.BaseScreenActivity
import app.screen.SERTransition
import videoplayer.VideoPlayerActivityViewModel
import videoplayer.VideoPlayerEntryHolder
import app.player5.VideoPlayerViewEntry

class VideoPlayerActivity : BaseScreenActivity<VideoPlayerActivityBinding, SERState, SERTransition.Success>() {

    override val viewModel: VideoPlayerActivityViewModel by viewModel()

    override fun getBindingInflater(): (LayoutInflater) -> VideoPlayerActivityBinding
        = VideoPlayerActivityBinding::inflate
    val enabled = true

    override fun initViews() {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Made again in a new process, the player has no playlist: it closes, back to the caller.
        if (!VideoPlayerEntryHolder.isSet) return finish()
        val videoSize = VideoPlayerEntryHolder.entry.videos.size
        val startPos = VideoPlayerEntryHolder.entry.startPos

        // Valid positions run from 0 to size minus one: with 3 videos, a startPos of 0, 1 or 2
        // proceeds, while 3 or -1 shows the dialog.
        if (VideoPlayerEntryHolder.entry.videos.isEmpty() || startPos !in 0 until videoSize) {
            // The close button does nothing itself; pressing it dismisses the dialog, and the
            // dismiss listener then finishes the activity, as does cancelling with back.
            AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.error_message)
                .setPositiveButton(R.string.close_button_text, PlayerDialogClickListener())
                .setOnDismissListener(PlayerDismissListener(this))
                .show()
        } else {
            // Requires the NavHostFragment to be the first fragment in the manager. The graph is
            // set only after the entry passed the checks above.
            val navHostFragment = supportFragmentManager.fragments
                .first() as NavHostFragment
            val navController = navHostFragment.navController
            navController.setGraph(R.navigation.nav_graph_player)
        }
    }

    override fun onScreenTransition(transition: SERTransition.Success) {
        // Nothing to do here.
    }

    override fun renderState(state: SERState) {
        // Nothing to do here.
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        window.apply {
            addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    companion object {

        /**
         * Default choice for PlayerDialogClickListener, for which onClick returns without acting.
         */
        const val UNSET = 0

        /** Opens the video player on [entry]'s playlist. */
        fun start(context: Context, entry: VideoPlayerViewEntry) = Launcher.start(context, entry)
    }

    data class PlayerDialogClickListener(
        private val dialogChoice: Int = UNSET
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (dialogChoice) {
                UNSET -> return
            }
        }
    }

    /**
     * Finishes the given activity on every dismissal of the dialog, however it was closed.
     */
    data class PlayerDismissListener(
        private val activity: Activity,
    ) : DialogInterface.OnDismissListener {

        override fun onDismiss(dialog: DialogInterface?) {
            activity.finish()
        }
    }

    object Launcher {

        fun start(context: Context, entry: VideoPlayerViewEntry) {
            // The entry must be stored before startActivity, since the activity reads the holder
            // in initViews rather than from the intent.
            VideoPlayerEntryHolder.entry = entry

            val intent = Intent(context, VideoPlayerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
