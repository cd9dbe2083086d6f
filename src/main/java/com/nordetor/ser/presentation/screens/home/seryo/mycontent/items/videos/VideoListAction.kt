/*
 * One-shot success result of the video list: Video pairs a player entry with the name logged on
 * play.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos

import app.player5.VideoPlayerViewEntry
import app.screen.SERTransition

sealed class VideoListAction : SERTransition.Success() {
    data class Video(
        val entry: VideoPlayerViewEntry,
        val name: String
    ) : VideoListAction()
}
