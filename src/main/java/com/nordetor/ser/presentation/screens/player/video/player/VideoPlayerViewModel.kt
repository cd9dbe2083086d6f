package com.nordetor.ser.presentation.screens.player.video.player

import app.ads3.VideoAdObserver
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.callbacks2.SwitchLambda
import com.galrerel.compass.core.model.multimedia.Event
import com.nordetor.ser.domain.entities.DetailDomainEntity
import galrerel.GalrerelTracker
import app.player2.MediaPauser
import org.koin.core.component.inject
import app.repository.UserIdRepository
import app.screen.SERViewModel
import app.player5.VideoPlayerViewEntry
import java.util.concurrent.TimeUnit

class VideoPlayerViewModel(
    private val entry: VideoPlayerViewEntry,
    analyticsManager: AnalyticsManager,
    userIdRepository: UserIdRepository,
    val galrerel: GalrerelTracker
) : SERViewModel<VideoPlayerState, VideoPlayerAction>(analyticsManager) {

    /**
     * Lazy with no locking, so the first access must come from a single thread. Here that access
     * is in init.
     */
    private val mediaPauser: MediaPauser by inject(mode = LazyThreadSafetyMode.NONE)
    private val observeVideoAd: VideoAdObserver by inject(mode = LazyThreadSafetyMode.NONE)
    private val detail = MutableLiveData<VideoPlayerState.Detail>()
    private val metadata = MutableLiveData<VideoPlayerState.Metadata>()
    /**
     * Must stay between 0 and entry.videos.size - 1, or currentVideo throws.
     */
    private var currentIndex = entry.startPos
    val currentVideo: DetailDomainEntity.VideoDomainEntity get() = entry.videos[currentIndex]
    var videoChanged: Boolean = false
    var adUrl: String = ""
    var startMillis: Long = 0L
    var positionMillis: Long = 0L
    var isPlaybackTracked: Boolean = false

    /** The video quality chosen in the quality dialog. */
    var playerQuality: Quality = Quality.Auto

    /** The option picked in the quality dialog, its index in [Quality]; -1 while none is. */
    var selectedOption: Int = -1

    /** Back to the default quality, as before any pick. */
    fun clearSelection() {
        playerQuality = Quality.Auto
        selectedOption = -1
    }

    /** Picks the quality dialog's option [index] (0 auto, 1 low, 2 standard); -1 picks none. */
    fun selectOption(index: Int) {
        selectedOption = index
        Quality.values().getOrNull(index)?.let { playerQuality = it }
    }

    /** Set once the first video was handed to the player with its ad tag (or without one). */
    var isVideoLoaded: Boolean = false

    /** The targeting key added to the ad tag's cust_params. */
    val pbsKey: String get() = entry.pbskey

    override fun isEnabled(): Boolean = false

    init {
        liveDataSources.add(detail)
        liveDataSources.add(metadata)
        observeVideoAd(SwitchLambda(this, 23))
        updateMetadata()
        // Pauses other media as soon as this model is created.
        mediaPauser.pause()
    }

    /**
     * With 5 videos, index 0 and offset -1 give (5 + 0 - 1) % 5 = 4, and index 4 with offset +1
     * gives 0. An offset below -size still gives a negative index. An empty list throws
     * ArithmeticException.
     */
    fun changeVideo(offset: Int) {
        // Wraps around the playlist in both directions
        currentIndex = (entry.videos.size + currentIndex + offset) % entry.videos.size
        updateMetadata()
        eventLiveData.setValue(VideoPlayerAction.Ready(currentVideo.url, currentVideo.image, adUrl, true))
        // Set only after the Ready action for the new video has been emitted.
        videoChanged = true
    }

    fun trackVideoEnd() {
        val videoId = currentVideo.videoId
        val videoName = currentVideo.name
        // Converting milliseconds to milliseconds leaves the value unchanged, so these are the raw
        // millisecond counts as text.
        val initialPosition = TimeUnit.MILLISECONDS.toMillis(startMillis).toString()
        val finalPosition = TimeUnit.MILLISECONDS.toMillis(positionMillis).toString()

        analyticsManager.trackVideoEnd(videoId, videoName, initialPosition, "", finalPosition)
        // Galrerel
        val positionSeconds = (positionMillis / 1000).toInt()
        // The END event is sent only while an item id is set.
        galrerel.currentItemId?.let {
            galrerel.multimediaTracking.value.registerEvent(
                it,
                Event.END,
                positionSeconds
            )
        }

        // Cleared so the next playback can be tracked again.
        isPlaybackTracked = false
    }

    private fun updateMetadata() {
        metadata.setValue(
            VideoPlayerState.Metadata(
                currentVideo.name,
                currentVideo.nameProgram,
                currentVideo.author
            )
        )
    }

    override fun onCleared() {
        // Reports the end even when the screen closes mid-video.
        trackVideoEnd()
    }
}
