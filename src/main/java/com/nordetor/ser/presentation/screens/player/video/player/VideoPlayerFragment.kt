/*
 * Plays the current playlist video and drives its on-screen controls. The view model emits a Ready
 * action, first posted from onStart, which loadVideo hands to AdvancedVideoPlayer. It also emits a
 * Detail state, which builds the tracking plugin around the MediaPlayer and AdsLoader delivered by
 * onMediaPrepared. Player events come back through onPlayerEvent to update the play button, seek
 * bar and analytics, and a Finished event moves to the next video. Controls show on a tap and hide
 * after a delay through one runnable posted on the view's handler. The tracking session is stopped
 * and its adapters are released before each load and when the view is destroyed.
 */
package com.nordetor.ser.presentation.screens.player.video.player

import videoplayer.VideoPlayerEntryHolder
import adapters.MediaPlayerAdapter
import ads.AdsAdapter
import analytics.ValnoraPlugin
import analytics.ValnoraOptions as TrackingOptions
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.nordetor.ser.R
import com.nordetor.ser.databinding.PlayerVideoLayoutBinding
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import java.util.concurrent.TimeUnit
import com.nordetor.videoplayers.player.PlayerEventListener
import app.valnora.ValnoraLog as TrackingLog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.nordetor.videoplayers.player.PlayerEvent
import com.nordetor.videoplayers.player.PlayerType
import app.screen.SERFragment
import time.formatToMinutes
import app.video.JsValueCallback

class VideoPlayerFragment : SERFragment<PlayerVideoLayoutBinding, VideoPlayerState, VideoPlayerAction>(), PlayerEventListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * The entry comes from the holder as a Koin parameter, so the holder must be set before the
     * view model is first resolved.
     */
    override val viewModel: VideoPlayerViewModel by viewModel {
        parametersOf(VideoPlayerEntryHolder.entry)
    }

    /**
     * Current player view: first the one from the layout, then any view that loadVideo builds when
     * rebuildView is true.
     */
    var videoPlayer: AdvancedVideoPlayer? = null
    /**
     * Tracking plugin of the current session. buildPlaybackManager sets it, and releaseTimers
     * stops it and sets it back to null.
     */
    private var playbackManager: ValnoraPlugin? = null
    private var mediaPlayer: MediaPlayer? = null
    private var adsLoader: AdsLoader? = null
    /**
     * True while the user drags the seek bar, so that updateProgress does not move the thumb under
     * their finger.
     */
    private var seeking = false
    /**
     * Set by setPlaying to the playing state and cleared by the hide runnable.
     */
    private var controlsVisible = false

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PlayerVideoLayoutBinding
        = PlayerVideoLayoutBinding::inflate

    /** Runs [block] on the binding while the view exists. */
    private inline fun getBinding(block: PlayerVideoLayoutBinding.() -> Unit) {
        // The binding is null once the view is gone, and the block is then skipped.
        binding?.block()
    }

    override fun initViews() {
        showControls()
        getBinding {
            seekBarProgress.setOnSeekBarChangeListener(this@VideoPlayerFragment)
            // Registers this fragment for player events and keeps the layout's player view until
            // loadVideo replaces it.
            videoPlayer.apply {
                setEventListener(this@VideoPlayerFragment)
                this@VideoPlayerFragment.videoPlayer = this
            }
            btnBackContainer.setOnClickListener {
                button2()
            }
            // A tap on the root view shows the controls again and restarts the hide timer.
            view?.setOnClickListener {
                showControls()
            }
            playControl.setOnClickListener {
                play()
            }
            nextControl.setOnClickListener {
                nextVideo()
            }
            prevControl.setOnClickListener {
                viewModel.changeVideo(offset = -1)
            }
            settingsControl.setOnClickListener {
                selectAudioQuality()
            }
            shareControl.setOnClickListener {
                share()
            }
        }
    }

    override fun renderState(state: VideoPlayerState) {
        when (state) {
            is VideoPlayerState.Detail -> {
                // The plugin is built with the application context. Nothing is built while the
                // fragment is detached, and the player and ads loader may still be null at this
                // point.
                context?.applicationContext?.let {
                    buildPlaybackManager(
                        video = state.data,
                        context = it,
                        player = mediaPlayer,
                        adsLoader = adsLoader,
                        userId = state.userId,
                    )
                }
            }

            is VideoPlayerState.Metadata -> updateUi(state.title, state.subtitle)
        }
    }

    override fun onSuccess(transition: VideoPlayerAction) {
        when (transition) {
            is VideoPlayerAction.Ready -> loadVideo(
                videoUrl = transition.videoUrl,
                image = transition.cover,
                adUrl = transition.adUrl,
                rebuildView = transition.rebuildView
            )

            is VideoPlayerAction.SeekTo -> seekTo(position = transition.position)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The progress is in the same units as the bar's max, which updateProgress sets to the
        // duration. Nothing seeks until onMediaPrepared has supplied a player.
        seekBar?.let { mediaPlayer?.seekTo(it.progress) }
        seeking = false
    }

    private fun seekTo(position: Int) {
        // While the controls are hidden, the bar jumps to the target at once; a null start keeps
        // its max unchanged.
        if (!controlsVisible) {
            updateProgress(position, null)
        }
        videoPlayer?.let { player ->
            // The player seeks through its web view, its native video view or its Dailymotion view
            when (player.playerType) {
                PlayerType.YOUTUBE -> player.webView?.evaluateJavascript("seekTo($position);", JsValueCallback())
                // The internal player ignores seeks while an ad plays.
                PlayerType.INTERNAL -> if (!player.adPlaying) player.getVideoView().seekTo(position)
                PlayerType.DAILYMOTION -> player.dailymotionView?.seekTo(position.toLong())
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Actually setup the player video stream
        if (!viewModel.videoChanged) {
            val state = VideoPlayerAction.Ready(
                viewModel.currentVideo.url,
                viewModel.currentVideo.image,
                viewModel.adUrl,
                false,
            )
            // Setting the value directly delivers the Ready action to onSuccess, which calls
            // loadVideo.
            viewModel.eventLiveData.value = state
            viewModel.videoChanged = true
        }
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.apply {
            // API 30 and above hide both system bars through the insets controller and let a swipe
            // show them for a moment. Older versions get the same immersive-sticky effect from the
            // system UI flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowInsetsController?.run {
                    hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending hide is removed so it does not run after the view is gone, and then the
        // tracking session is closed.
        view?.let { view ->
            view.handler?.removeCallbacks(hideControlsRunnable)
        }
        releaseTimers()
    }

    private fun releaseTimers() {
        // With no plugin there is nothing to close. Nulling the field at the end makes a second
        // call do nothing.
        val playbackManager = playbackManager ?: return
        playbackManager.stopSession(emptyMap())
        playbackManager.adapter?.unregisterListeners()
        (playbackManager.adapter as? MediaPlayerAdapter)?.release()
        playbackManager.adsAdapter?.unregisterListeners()
        (playbackManager.adsAdapter as? AdsAdapter)?.release()
        this.playbackManager = null
    }

    override fun onPlayerEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.Playing -> {
                setPlaying(true)
            }

            is PlayerEvent.Paused -> {
                setPlaying(false)
            }

            is PlayerEvent.Progress -> {
                // startMillis receives the duration. For example, position 30000 of 120000 sets
                // the bar's max to 120000 and its progress to 30000.
                viewModel.positionMillis = event.position.toLong()
                viewModel.startMillis = event.duration.toLong()
                updateProgress(event.position.toInt(), event.duration.toInt())
            }

            is PlayerEvent.Finished -> {
                viewModel.trackVideoEnd()
                // Advances with offset 1, the same as the next button.
                nextVideo()
            }

            // The analytics report no load of a video, only its start and end.
            is PlayerEvent.Loaded -> Unit

            is PlayerEvent.Started -> {
                viewModel.analyticsManager.trackVideoStart(
                    viewModel.currentVideo.videoId,
                    viewModel.currentVideo.name,
                    "",
                    viewModel.currentVideo.tagRadioStationName
                )
            }

            is PlayerEvent.Completed -> {
                with(viewModel) {
                    // The reported time is startMillis, which the last Progress event set to the
                    // duration, written as text.
                    val timeConsumed = TimeUnit.MILLISECONDS.toMillis(startMillis)
                        .toString()

                    analyticsManager.trackVideoEnd(
                        currentVideo.videoId,
                        currentVideo.name,
                        timeConsumed,
                        currentVideo.tagRadioStationName,
                        "",
                    )
                }
                setPlaying(false)
            }

            else -> Unit
        }
    }

    override fun onMediaPrepared(mediaPlayer: MediaPlayer, adsLoader: AdsLoader?) {
        this.mediaPlayer = mediaPlayer
        // The detail may arrive before the player is prepared; the adapter then gets it here.
        (playbackManager?.adapter as? MediaPlayerAdapter)?.updatePlayer(mediaPlayer)
        // The ads loader is only kept here, and reaches the ads adapter the next time a Detail
        // state builds the plugin.
        this.adsLoader = adsLoader
    }

    private fun nextVideo() {
        viewModel.changeVideo(offset = 1)
    }

    private fun loadVideo(
        videoUrl: String,
        image: String,
        adUrl: String?,
        rebuildView: Boolean
    ) {
        // Closes the previous session before the new stream starts.
        releaseTimers()
        // The old view is removed and a new AdvancedVideoPlayer fills the container, registered
        // for events like the layout's view. Its layoutParams exist once addView has run.
        if (rebuildView) {
            context?.let { context ->
                videoPlayer?.let {
                    getBinding {
                        playerContainer.removeView(it)
                    }
                }
            }

            context?.let { context ->
                AdvancedVideoPlayer(context, null)
                    .apply {
                        getBinding {
                            playerContainer.addView(this@apply)
                        }
                        layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        setEventListener(this@VideoPlayerFragment)
                        videoPlayer = this
                    }
            }
        }
        videoPlayer?.let {
            // Always loads as the internal player type; a missing ad URL is passed as an empty
            // VAST URL.
            AdvancedVideoPlayer.loadVideo(
                it,
                videoUrl = videoUrl,
                vastUrl = adUrl ?: "",
                playerType = PlayerType.INTERNAL,
                thumbnailUrl = image,
            )
        }
    }

    /**
     * A null start keeps the bar's max, and the labels then use that max. The labels update even
     * while the user drags the bar. For example, position 65000 with start 300000 sets max 300000
     * and progress 65000, and both values are formatted by formatToMinutes.
     */
    private fun updateProgress(position: Int, start: Int?) {
        getBinding {
            if (!seeking) {
                seekBarProgress.max = start ?: seekBarProgress.max
                seekBarProgress.progress = position
            }
            videoDuration.text = start?.formatToMinutes() ?: seekBarProgress.max.formatToMinutes()
            currentVideoDuration.text = position.formatToMinutes()
        }
    }

    private fun button2() {
        // Leaves the player by popping the navigation back stack.
        findNavController()
            .popBackStack()
    }

    private fun selectAudioQuality() {
        getBinding {
            val dialog = AlertDialog.Builder(root.context)
            val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
                setQuality(which)
            }

            val selectedItem = when {
                // Indexes follow reso(): 0 auto, 1 low, 2 standard.
                viewModel.playerQuality == Quality.Auto -> {
                    0
                }

                viewModel.playerQuality == Quality.Low -> {
                    1
                }

                else -> {
                    2
                }
            }
            with(dialog) {
                setCancelable(true)
                setTitle(context.getString(R.string.adjust_quality))
                // One listener serves the items and the cancel button. Cancel passes
                // BUTTON_NEGATIVE (-2), which setQuality ignores. Tapping an item records the
                // choice but leaves the dialog open.
                setSingleChoiceItems(reso(), selectedItem, dialogClickListener)
                setNegativeButton(
                    context.getString(R.string.cancel), dialogClickListener
                )
                show()
            }
        }
    }

    private fun setQuality(resolution: Int) {
        // Nothing is recorded when there is no player view. Only the view model's value changes
        // here.
        videoPlayer?.let {
            // resolution is the index from reso(): 0 auto, 1 low, 2 standard. The choice is kept
            // on the view model, which the dialog preselects from.
            when (resolution) {
                0 -> {
                    viewModel.playerQuality = Quality.Auto
                }

                1 -> {
                    viewModel.playerQuality = Quality.Low
                }

                2 -> {
                    viewModel.playerQuality = Quality.Standard
                }
            }
        }
    }

    /**
     * The order must match the indexes used by selectAudioQuality and setQuality. Each label is
     * empty while the fragment has no activity.
     */
    private fun reso(): Array<String> {
        return arrayOf(
            activity?.resources?.getString(R.string.quality_auto) ?: "",
            activity?.resources?.getString(R.string.quality_low) ?: "",
            activity?.resources?.getString(R.string.quality_standard) ?: ""
        )
    }

    private fun updateUi(title: String, subtitle: String?) {
        getBinding {
            videoTitle.text = title
            // A null subtitle clears the program line.
            videoProgramName.text = subtitle
        }
    }

    /**
     * Fills the tracking options from the video detail and user id, then creates the plugin with a
     * media adapter and an ads adapter and keeps it for releaseTimers. The adapter may wrap a null
     * player, and onMediaPrepared passes the player on later.
     */
    private fun buildPlaybackManager(
        video: DetailDomainEntity.VideoDomainEntity,
        context: Context,
        player: MediaPlayer?,
        adsLoader: AdsLoader?,
        userId: String?,
    ) {
        TrackingLog.level = 6
        val options = TrackingOptions()
        options.account = "YOUR_ACCOUNT_CODE"
        options.appName = "App - Example Radio - Android"
        val versionContext = this.context
        // The version name is read from the fragment's own context and is null while detached.
        options.appVersion = versionContext?.let {
            it.packageManager.getPackageInfo(it.packageName, 0).versionName
        }
        options.radioStationName = video.tagRadioStationName
        options.sectionName = video.tagSectionName
        options.contentId = video.videoId
        options.playerName = "radioexample"
        options.contentType = "video"
        val url = video.url
        // A blank URL leaves the resource null.
        options.resource = url.ifBlank { null }
        options.contentTitle = video.name
        options.programName = video.tagProgramName
        options.userId = userId

        val playbackManager = ValnoraPlugin(options, context)
        val adapter = MediaPlayerAdapter(player)
        adapter.plugin = null
        adapter.playheadMonitor = null
        adapter.eventListener = null
        adapter.registerListeners()
        adapter.monitoringEnabled = false
        playbackManager.attachAdapter(adapter)
        playbackManager.attachAdsAdapter(AdsAdapter(adsLoader))
        this.playbackManager = playbackManager
    }

    private fun share() {
        // Records the current position on the view model, or 0 when there is no player view.
        viewModel.positionMillis = videoPlayer?.getPosition()?.toLong() ?: 0
    }

    fun play() {
        videoPlayer?.let {
            // The icon is set from the state before the toggle: a playing video gets the play icon
            // and is then paused. Whatever the branch below does, showControls finally shows the
            // controls and restarts the hide timer.
            setPlaying(!it.getVideoView().isPlaying)
            if (it.getVideoView().isPlaying) it.getVideoView().pause() else it.getVideoView().start()

            // Hide controls
            if (controlsVisible) {
                controlsVisible = false
                setControlsVisible(false)
            }
            showControls()
        }
    }

    private fun setPlaying(playing: Boolean) {
        // The pause icon means the video is playing. controlsVisible mirrors the playing state,
        // and showControls restarts the timer.
        val resource = if (playing) R.drawable.ic_pause_16 else R.drawable.ic_play_16
        getBinding {
            playControl.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources, resource, null
                )
            )
        }
        controlsVisible = playing
        showControls()
    }

    fun showControls() {
        setControlsVisible(true)
        // Hide the controls again after four seconds
        view?.apply {
            handler?.apply {
                // Removing the pending hide first leaves at most one queued, so each call restarts
                // the full 4000 ms delay.
                removeCallbacks(hideControlsRunnable)
            }
            postDelayed(hideControlsRunnable, 4000L)
        }
    }

    /** Hides the controls and options over the video at once, without waiting for the timer. */
    fun hideOptions() {
        view?.handler?.removeCallbacks(hideControlsRunnable)
        hideControlsRunnable.run()
    }

    private fun setControlsVisible(visible: Boolean) {
        getBinding {
            // Any exception from changing visibility is swallowed.
            runCatching {
                controlsGroup.isVisible = visible
                secondaryControlsGroup.isVisible = visible
            }
        }
    }

    /**
     * Kept as a single instance so that removeCallbacks in showControls, hideOptions and
     * onDestroyView matches what was posted.
     */
    private val hideControlsRunnable = Runnable {
        controlsVisible = false
        setControlsVisible(controlsVisible)
    }
}
