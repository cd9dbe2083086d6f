package com.nordetor.ser.presentation.screens.player

import app.player5.VideoPlayerViewEntry
import app.screen.SERTransition
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

/**
 * The one-shot actions of the full player screen: navigation, dialogs, messages and sharing.
 */
sealed class PlayerTransition : SERTransition.Success() {
    object DismissLoginDialog : PlayerTransition()
    object OpenNewAccount : PlayerTransition()
    object ShowLoginDialog : PlayerTransition()

    /** Closes the full player. */
    object Close : PlayerTransition()
    class OpenVideoPlayer(val entry: VideoPlayerViewEntry) : PlayerTransition()
    class OpenYoutube(val entry: YoutubeEntry) : PlayerTransition()

    /** A message over the screen, [messageRes] being its string resource. */
    class ShowTopMessage(val messageRes: Int) : PlayerTransition()
    class ShowAlarmDialog(val item: SERPlayerItemEntity) : PlayerTransition()
    class ToggleSubscription(val item: SERPlayerItemEntity) : PlayerTransition()
    class ShareAudio(val item: SERPlayerItemEntity) : PlayerTransition()
    class OpenProgramOptions(val programId: String) : PlayerTransition()
    class OpenProgramDetails(val programId: String) : PlayerTransition()
    class OpenSection(val sectionId: String) : PlayerTransition()

    /** The low delay choice, [selectedDelay] being the signal selected now. */
    class ShowLowDelayDialog(val selectedDelay: Int) : PlayerTransition()

    companion object {
        /** A YouTube video, [entry] holding its id: it opens like [OpenYoutube]. */
        fun OpenYoutubeVideo(entry: YoutubeEntry): PlayerTransition = OpenYoutube(entry)
    }
}
