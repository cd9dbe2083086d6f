/*
 * Runs the full-screen YouTube playback screen. It reads a YoutubeEntry from the launching intent
 * and shows an error dialog when the id is blank. Otherwise it stores the title and id on
 * YoutubeViewModel and starts the ad and favourite observers. An AdUnitState transition then loads
 * the video and its VAST tag into the player view. Player events come back through onPlayerEvent,
 * which writes progress and the ad name into the view model and reports start, pause, end and ad
 * events to analytics.
 */
package com.nordetor.ser.presentation.screens.player.video.youtube

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.WindowManager
import app.callbacks2.ActionDispatcher
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.nordetor.ser.R
import databinding.ActivityYoutubeBinding
import app.detail.audio.ActionDispatcher as DetailActionDispatcher
import app.detail.audio.MultiActionCallback
import com.nordetor.videoplayers.player.PlayerEventListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.nordetor.videoplayers.player.PlayerEvent
import com.nordetor.videoplayers.player.PlayerType
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import app.screen.BaseScreenActivity
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity.PlayerDialogClickListener as DialogClickListener
import app.player5.PlayerDismissListener

class YoutubeActivity : BaseScreenActivity<ActivityYoutubeBinding, YoutubeViewState, YoutubeAdState>(), PlayerEventListener {

    override val viewModel: YoutubeViewModel by viewModel()
    val enabled: Boolean = true

    override fun getBindingInflater(): (LayoutInflater) -> ActivityYoutubeBinding {
        return ActivityYoutubeBinding::inflate
    }

    override fun initViews() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.videoPlayer.setEventListener(this)
        // When the extra is missing, this falls back to a default entry, whose empty id takes the
        // error branch below.
        val entry = intent.extras?.getParcelable<YoutubeEntry>(YoutubeActivityLauncher.ENTRY) ?: YoutubeEntry()
        val videoId = entry.id
        if (videoId.isBlank()) {
            val message = getString(R.string.error_video_playing)
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.analytics_error)).setMessage(message)
                .setPositiveButton(getString(R.string.action_ok), DialogClickListener(1))
                .setOnDismissListener(PlayerDismissListener(this, 1))
                .show()
        } else {
            // Stored on the view model because onPlayerEvent reads them for every analytics call.
            viewModel.videoTitle = entry.title
            viewModel.videoId = videoId
            val callback = MultiActionCallback(6, viewModel, videoId)
            viewModel.observeVideoAd(callback)
            viewModel.observeFavorite.start(
                ActionDispatcher(viewModel, 26),
                DetailActionDispatcher(viewModel, 18)
            )
        }
    }

    override fun renderState(state: YoutubeViewState) {
    }

    override fun isOrientationLocked(): Boolean {
        return enabled
    }

    override fun onScreenTransition(transition: YoutubeAdState) {
        when (transition) {
            is YoutubeAdState.AdUnitState -> {
                // A null VAST URL becomes an empty string before the video loads.
                AdvancedVideoPlayer.loadVideo(binding.videoPlayer, vastUrl = transition.vastUrl ?: "", youtubeId = transition.videoId, playerType = PlayerType.YOUTUBE)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * start and initViews share the ENTRY key, so the extra written here is the one read back on
     * launch.
     */
    companion object YoutubeActivityLauncher {
        fun start(context: Context, entry: YoutubeEntry) {
            context.startActivity(
                Intent(context, YoutubeActivity::class.java).putExtra(ENTRY, entry)
            )
        }

        private const val ENTRY = "entry"
    }

    override fun onPlayerEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.AdStarted -> {
                // Kept on the view model because the AdEnded branch reads no title of its own and
                // reuses this one.
                viewModel.adName = event.title ?: ""
                viewModel.analyticsManager.trackAdStart(
                    "player_youtube",
                    viewModel.adName,
                    "",
                    "video_youtube"
                )
            }
            is PlayerEvent.AdEnded -> {
                viewModel.analyticsManager.trackAdEnd(
                    "player_youtube",
                    viewModel.adName,
                    "",
                    "video_youtube"
                )
            }
            is PlayerEvent.Stopped -> {
                // Clearing the flag lets the next Progress event count as a fresh start.
                viewModel.hasStarted = false
            }
            is PlayerEvent.Progress -> {
                with(viewModel) {
                    // Only the first Progress after launch or after a Stop records the duration
                    // and tracks the start. For example, an event with duration 120000 sets
                    // duration to 120000.0 and sends "120000.0".
                    if (!hasStarted) {
                        hasStarted = true
                        duration = event.duration.toDouble()
                        analyticsManager.trackVideoStart(videoId, videoTitle, duration.toString(), source)
                    }
                    // Updated on every Progress event, so Paused and Ended report the latest
                    // position seen.
                    position = event.position.toDouble()
                }
            }
            is PlayerEvent.Paused -> {
                with(viewModel) {
                    analyticsManager.trackVideoPause(videoId, videoTitle, duration.toString(), source, position.toString())
                }
            }
            is PlayerEvent.Ended -> {
                with(viewModel) {
                    analyticsManager.trackVideoEnd(videoId, videoTitle, duration.toString(), source, position.toString())
                }
            }
            else -> Unit
        }
    }

    override fun onMediaPrepared(mp: MediaPlayer, adsLoader: AdsLoader?) {
    }
}
