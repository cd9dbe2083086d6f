/*
 * Plays one video at a time from one of three sources: an in-app video view, a YouTube page in a
 * web view, or a Dailymotion player, with an optional IMA ad request before playback. The
 * companion's loadVideo sets the source, VAST URL and poster, then either refreshes the controls
 * or builds the web view. The play button and refreshControls both go through requestAds, which
 * sends an ads request when a VAST URL is set and otherwise calls play directly. Status and
 * playback events come back through onPlayerEvent and onPlaybackEvent, which update adPlaying, the
 * YouTube position and the progress ticker before forwarding each event to playerEventListener.
 * playerType picks which surface every control method acts on.
 */
package com.nordetor.videoplayers.views

import adplayer.AbstractAdsVideoView
import adplayer.MediaPlayerPreparedListener
import adplayer.PlayerMediaController
import adplayer.VideoViewAdPlayer
import com.nordetor.videoplayers.databinding.AdvancedVideoPlayerBinding
import coil.Coil
import coil.request.ImageRequest
import com.nordetor.videoplayers.R
import com.nordetor.videoplayers.player.PlayerEventListener
import com.nordetor.videoplayers.player.VideoPlayerHost
import com.nordetor.videoplayers.player.PlayerEvent
import com.nordetor.videoplayers.player.PlayerType
import app.video.DailymotionAdListener
import app.video.DailymotionSetupListener
import app.video.DailymotionVideoListener
import app.video.JsValueCallback
import app.video.PlayerWebView

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.webkit.WebChromeClient

import androidx.constraintlayout.widget.ConstraintLayout

import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerParameters
import com.dailymotion.player.android.sdk.PlayerView
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern

/**
 * Acts as its own VideoPlayerHost, so the ad listener, the prepared listener, the web view and the
 * Dailymotion listeners all report back into this instance.
 */
class AdvancedVideoPlayer(context: Context, attrs: AttributeSet?) : AbstractAdsVideoView(context, attrs), VideoPlayerHost {

    // Internal reference to listener for callbacks
    var playerEventListener: PlayerEventListener? = null

    /**
     * Set only by loadVideo for YouTube; a later YouTube load destroys the previous instance
     * before replacing it.
     */
    var webView: PlayerWebView? = null
    /**
     * Only pause reads this, and only for INTERNAL when no ad is playing.
     */
    var mediaPlayer: MediaPlayer? = null
    var dailymotionView: PlayerView? = null
    /**
     * Set by AdStarted and cleared by AdEnded; while true, getPosition reports 0 and pause leaves
     * the media player alone.
     */
    var adPlaying = false

    // Whether playback (with ads, if any) should start when the controls are refreshed
    var playbackRequested = false

    // Last progress position reported by the YouTube player
    var youtubePosition = 0
    /**
     * Kept as a Long but truncated to Int by getPosition.
     */
    var dailymotionPosition = 0L

    /**
     * Overwritten by every loadVideo call; it picks the branch in pause, play, getPosition and the
     * ticker logic.
     */
    var playerType: PlayerType = PlayerType.INTERNAL
    /**
     * An empty value makes requestAds skip ads and call play at once.
     */
    var vastUrl: String = ""
    var videoUrl: String = ""

    /**
     * Inflated with attachToParent set to true, so the layout's children become children of this
     * view.
     */
    val playerBinding = AdvancedVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    private val rootLayout = playerBinding.root

    private val videoView: AdvancedVideoView = playerBinding.videoView

    /**
     * The ticker must run on the main looper because it reads videoView state.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reports the in-app position and duration every 500 ms; it stops rescheduling itself once the
     * view is detached.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            playerEventListener?.onPlayerEvent(PlayerEvent.Progress(videoView.currentPosition, videoView.duration))
            if (isAttachedToWindow) mainHandler.postDelayed(this, 500)
        }
    }

    /**
     * This block runs after rootLayout and videoView are set above; the ad container relies on
     * getRootView returning rootLayout, so moving these fields below the block would leave it
     * without a root.
     */
    init {
        val mediaController = PlayerMediaController(this, context)
        this.controller = mediaController
        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)
        // If the audio service cast fails, none of the IMA setup below runs in this block.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        audioManager?.let { audio ->
            val videoAdPlayer = VideoViewAdPlayer(videoView, audio)
            sdkFactory = ImaSdkFactory.getInstance()
            sdkFactory?.createImaSdkSettings()?.let {
                // The ad display container draws into rootLayout, through the getRootView
                // override, and plays ads through the video view's ad player.
                adsLoader = sdkFactory?.createAdsLoader(context, it, ImaSdkFactory.createAdDisplayContainer(rootView, videoAdPlayer))
            }
            adPlayer = videoAdPlayer
            // One listener handles both ad errors and loaded ads.
            val eventListener = AdsEventListener(this@AdvancedVideoPlayer)
            adsLoader?.addAdErrorListener(eventListener)
            adsLoader?.addAdsLoadedListener(eventListener)
        }

        videoView.setOnPreparedListener(MediaPlayerPreparedListener(this))
        // Setting the flag first makes refreshControls take its requestAds branch instead of
        // showing the button again.
        playerBinding.buttonPlay.setOnClickListener {
            playbackRequested = true
            refreshControls()
        }
    }

    /**
     * refreshControls sends Refreshed straight to playerEventListener and not through here, so the
     * Refreshed branch does not loop.
     */
    override fun onPlayerEvent(e: PlayerEvent.StatusEvent) {
        when (e) {
            is PlayerEvent.Refreshed -> refreshControls()
            is PlayerEvent.AdEnded -> adPlaying = false
            else -> Unit
        }

        // For in-app playback the ticker runs only after Playing or AdEnded. Removing it before
        // posting keeps a single loop; any other status, for example Paused, stops it.
        if (playerType == PlayerType.INTERNAL) {
            if (e == PlayerEvent.Playing || e == PlayerEvent.AdEnded) {
                mainHandler.removeCallbacks(progressRunnable)
                mainHandler.post(progressRunnable)
            } else {
                mainHandler.removeCallbacks(progressRunnable)
            }
        } else if (playerType == PlayerType.YOUTUBE && e is PlayerEvent.Progress) {
            youtubePosition = e.position.toInt()
        }
        playerEventListener?.onPlayerEvent(e)
    }

    /**
     * Started swaps the poster and spinner for the video view; PlayRequested starts the current
     * source through play.
     */
    fun onPlaybackEvent(event: PlayerEvent.PlaybackEvent) {
        when (event) {
            is PlayerEvent.Started -> {
                with(playerBinding) {
                    poster.visibility = GONE
                    videoView.visibility = VISIBLE
                    progress.visibility = GONE
                }
            }
            is PlayerEvent.AdStarted -> adPlaying = true
            is PlayerEvent.PlayRequested -> play()
            else -> Unit
        }
        playerEventListener?.onPlayerEvent(event)
    }

    /**
     * playbackRequested is not cleared after the request, so later refreshes take this branch as
     * well.
     */
    fun refreshControls() {
        if (playbackRequested) {
            requestAds()
        } else {
            with(playerBinding) {
                progress.visibility = GONE
                buttonPlay.visibility = if (areControlsVisible) VISIBLE else GONE
            }
        }
        // The listener hears Refreshed on both branches.
        playerEventListener?.onPlayerEvent(PlayerEvent.Refreshed)
    }

    /**
     * Paused is emitted even when nothing was paused. For INTERNAL it also stops the progress
     * ticker.
     */
    fun pause() {
        when (playerType) {
            PlayerType.INTERNAL -> if (!adPlaying) mediaPlayer?.pause()
            PlayerType.YOUTUBE -> webView?.evaluateJavascript("pauseVideo();", JsValueCallback())
            PlayerType.DAILYMOTION -> dailymotionView?.pause()
        }
        onPlayerEvent(PlayerEvent.Paused)
    }

    /**
     * Every surface is hidden first so that only the one matching playerType is shown afterwards.
     */
    fun play() {
        with(playerBinding) {
            poster.visibility = GONE
            webContainer.visibility = GONE
            dailymotionContainer.visibility = GONE
            videoView.visibility = GONE
            progress.visibility = GONE

            when (playerType) {
                PlayerType.INTERNAL -> {
                    videoView.visibility = VISIBLE
                    videoView.setPlaybackStateListener(this@AdvancedVideoPlayer)
                    // The path is set again on each call, so the in-app view always plays the
                    // current videoUrl.
                    videoView.setVideoPath(videoUrl)
                    videoView.start()
                }
                PlayerType.YOUTUBE -> {
                    webContainer.visibility = VISIBLE
                    webView?.evaluateJavascript("playVideo();", JsValueCallback())
                }
                PlayerType.DAILYMOTION -> {
                    dailymotionContainer.visibility = VISIBLE
                    dailymotionView?.play()
                }
            }
        }
    }

    /**
     * Ads report position 0; the Dailymotion Long is narrowed to Int.
     */
    fun getPosition(): Int = when {
        adPlaying -> 0
        playerType == PlayerType.YOUTUBE -> youtubePosition
        playerType == PlayerType.DAILYMOTION -> dailymotionPosition.toInt()
        else -> videoView.currentPosition
    }

    /**
     * The spinner shown while ads load is hidden again by the Started event in onPlaybackEvent.
     */
    fun requestAds() {
        val hasValidVast = vastUrl.isNotEmpty()
        if (hasValidVast) {
            playerBinding.progress.visibility = VISIBLE
            sdkFactory?.createAdsRequest()?.let { request ->
                request.adTagUrl = vastUrl
                adsLoader?.requestAds(request)
            }
        } else {
            play()
        }
        // The play button is hidden on both paths, whether ads are requested or not.
        playerBinding.buttonPlay.visibility = GONE
    }

    fun setEventListener(playerEventListener: PlayerEventListener) {
        this.playerEventListener = playerEventListener
    }

    fun setPlayButton(drawable: Drawable?) {
        playerBinding.buttonPlay.setImageDrawable(drawable)
    }

    /**
     * Used by the IMA ad display container created in init.
     */
    override fun getRootView(): ConstraintLayout = rootLayout

    override fun getVideoView(): AdvancedVideoView = videoView

    companion object {
        const val INITIAL_POSITION = 0

        /**
         * Configures the player for one source and prepares its surface; only the INTERNAL branch
         * starts the request flow itself, through refreshControls.
         */
        fun loadVideo(
            player: AdvancedVideoPlayer,
            videoUrl: String = "",
            vastUrl: String,
            youtubeId: String? = null,
            playerType: PlayerType,
            thumbnailUrl: String? = null,
            controls: Boolean = true
        ) {
            player.playerType = playerType
            // Dailymotion never gets a VAST URL, so requestAds goes straight to play for it.
            player.vastUrl = if (playerType == PlayerType.DAILYMOTION) "" else vastUrl
            // Set before the branches so that refreshControls in the INTERNAL branch goes straight
            // into requestAds.
            player.playbackRequested = true
            val binding = player.playerBinding
            if (controls) {
                player.showControls(true)
            } else {
                binding.buttonPlay.visibility = GONE
                player.showControls(false)
            }

            when (playerType) {
                PlayerType.YOUTUBE -> {
                    // Regex to extract video id from YouTube URLs
                    val patterns = listOf(
                        "https?://(?:www\\.)?youtube\\.com/watch\\?v=([\\w-]+)",
                        "https?://(?:www\\.)?youtu\\.be/([\\w-]+)",
                        "https?://(?:www\\.)?youtube\\.com/embed/([\\w-]+)"
                    )
                    // youtubeId is used as-is when it is only word characters and hyphens.
                    // Otherwise each pattern is tried against videoUrl, or against youtubeId when
                    // videoUrl is empty, and the first captured group wins. For example, a watch
                    // URL whose v parameter is abc123 followed by &t=5 gives abc123, because the
                    // group stops at the ampersand. If nothing matches, the id is empty.
                    val videoId = youtubeId?.takeIf { Regex("[\\w-]+").matches(it) } ?: patterns.firstNotNullOfOrNull { pattern ->
                        // The id given may itself be a link (https://youtu.be/abc123).
                        val matcher = Pattern.compile(pattern).matcher(videoUrl.ifEmpty { youtubeId.orEmpty() })
                        if (matcher.find()) matcher.group(1) else null
                    } ?: "" // Use YouTube ID provided or extract it from the link
                    with(binding) {
                        // A caller-supplied thumbnail takes precedence over one derived from the
                        // video id.
                        val thumbnailUrl = thumbnailUrl ?: "https://img.youtube.com/vi/$videoId/0.jpg"
                        Coil.imageLoader(poster.context)
                            .enqueue(
                                ImageRequest.Builder(poster.context)
                                    .data(thumbnailUrl)
                                    .target(poster)
                                    .build()
                            )

                        poster.visibility = VISIBLE
                        // Create instance of PlayerWebView
                        val webView = PlayerWebView(player.context, null, 0)

                        // Enabled auto playing
                        webView.settings.mediaPlaybackRequiresUserGesture = false
                        // The page is driven by JavaScript calls such as playVideo() and
                        // pauseVideo(), so scripting must be on.
                        webView.settings.javaScriptEnabled = true
                        webView.settings.domStorageEnabled = true
                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
                        // Register a JavaScript interface
                        webView.addJavascriptInterface(webView.JsBridge(), "JSBridge")
                        webView.webChromeClient = WebChromeClient()
                        // Page events are reported to this player as their host.
                        webView.mPlayerEventListener = player

                        // Programmatically show the web view when 'play' executed
                        val baseUrl = Uri.Builder().scheme("https").authority(webView.context.packageName).build().toString()
                        // Falls back to an empty page when the template can't be read
                        val html = webView.resources.openRawResource(R.raw.youtube_video)
                            .use { stream ->
                                runCatching {
                                    // Lines are joined with newlines and the {YOUTUBE_ID}
                                    // placeholder is replaced with the resolved id.
                                    BufferedReader(InputStreamReader(stream, "utf-8")).readLines().joinToString("\n")
                                        .replace("{YOUTUBE_ID}", videoId)
                                }.getOrDefault("")
                            }
                        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)

                        // Each YouTube load tears down the previous web view before attaching the
                        // new one.
                        player.webView?.let { previous ->
                            webContainer.removeView(previous)
                            previous.destroy()
                        }
                        webContainer.addView(webView)
                        // INVISIBLE keeps the view in the layout while it stays hidden; play sets
                        // it VISIBLE.
                        webContainer.visibility = INVISIBLE
                        // Each call replaces the previous web view in the container; the latest one
                        // is kept in player.webView.
                        player.webView = webView
                    }
                }
                // The poster appears only when a thumbnail URL is given; there is no derived
                // default here.
                PlayerType.INTERNAL -> {
                    thumbnailUrl?.let {
                        Coil.imageLoader(binding.poster.context)
                            .enqueue(
                                ImageRequest.Builder(binding.poster.context)
                                    .data(it).target(binding.poster)
                                    .build()
                            )
                        binding.poster.visibility = VISIBLE
                    }
                    player.videoUrl = videoUrl
                    player.refreshControls()
                }
                PlayerType.DAILYMOTION -> {
                    val patterns = listOf("https?://(?:www\\.)?dailymotion\\.com/video/([\\w-]+)")
                    // The id is the path segment after /video/; if the URL does not match, the id
                    // is empty.
                    val videoId = patterns.firstNotNullOfOrNull { pattern ->
                        val matcher = Pattern.compile(pattern).matcher(videoUrl)
                        if (matcher.find()) matcher.group(1) else null
                    } ?: ""

                    // If no thumbnail URL given, we load a default Dailymotion thumbnail
                    val thumbnailUrl = (thumbnailUrl ?: "https://www.dailymotion.com/thumbnail/video/$videoId")
                        .also {
                            Coil.imageLoader(binding.poster.context)
                                .enqueue(
                                    ImageRequest.Builder(binding.poster.context)
                                        .data(it).target(binding.poster)
                                        .build()
                                )
                            binding.poster.visibility = VISIBLE
                        }
                    // Player events go to this player through the video and setup listeners; ads
                    // go to a listener that is given no player.
                    Dailymotion.createPlayer(
                        context = player.context,
                        apiKey = "", // Leave API key empty
                        videoId,
                        params = PlayerParameters(null),
                        videoPlayerListener = DailymotionVideoListener(player),
                        adPlayerListener = DailymotionAdListener(),
                        playerSetupListener = DailymotionSetupListener(player)
                    )
                }
            }
        }
    }
}
