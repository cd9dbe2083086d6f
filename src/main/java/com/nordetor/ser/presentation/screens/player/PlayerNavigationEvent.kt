/*
 * Navigation requests of the player screen, each a success transition carrying what its target
 * needs: an item, a section number or id, a program id, a list index, an interest id or a video
 * entry, while the objects carry nothing.
 */
package com.nordetor.ser.presentation.screens.player

import app.player5.VideoPlayerViewEntry
import app.screen.SERTransition as ScreenTransition
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

sealed class PlayerNavigationEvent : ScreenTransition.Success() {
    class ShowItem(val item: SERPlayerItemEntity) : PlayerNavigationEvent()
    class ShowSection(val section: Int) : PlayerNavigationEvent()
    class PlayItem(val item: SERPlayerItemEntity) : PlayerNavigationEvent()
    class ShareItem(val item: SERPlayerItemEntity) : PlayerNavigationEvent()
    /**
     * The entry may be null, so a receiver has to handle its absence.
     */
    class OpenYoutubeVideo(val entry: YoutubeEntry?) : PlayerNavigationEvent()
    class OpenVideoPlayer(val entry: VideoPlayerViewEntry?) : PlayerNavigationEvent()
    /**
     * As data classes, this and the other id events compare by value, while the plain classes
     * compare by identity.
     */
    data class GoToProgramDetail(val programId: String) : PlayerNavigationEvent()
    data class GoToSectionDetail(val sectionId: String) : PlayerNavigationEvent()
    class SelectIndex(val index: Int) : PlayerNavigationEvent()
    data class GoToSerPodList(val interestId: String): PlayerNavigationEvent()
    object Dismiss : PlayerNavigationEvent()
    object Share : PlayerNavigationEvent()
    object Retry : PlayerNavigationEvent()
}
