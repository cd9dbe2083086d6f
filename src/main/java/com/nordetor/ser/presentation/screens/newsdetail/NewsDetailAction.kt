/*
 * Screen actions the news detail emits as successful transitions: open a detail by id from a
 * section and station tab, play a YouTube video, play player content, or open a URL.
 */
package com.nordetor.ser.presentation.screens.newsdetail

import app.player5.VideoPlayerViewEntry
import app.screen.SERTransition
import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

sealed class NewsDetailAction: SERTransition.Success() {
    /**
     * Carries the section and station tabs together with the detail id, which is what the detail
     * view model needs to pick its ads key.
     */
    class NewsDetailByIdAction(
        val sectionTab: NewsSectionEntity,
        val stationTab: RadioStationEntity,
        val id: String
    ): NewsDetailAction()

    class YoutubeVideoAction(val video: YoutubeEntry): NewsDetailAction()

    class ContentAction(val content: VideoPlayerViewEntry): NewsDetailAction()

    class OpenUrlAction(val url: String) : NewsDetailAction()
}
