/*
 * Transitions for the video player: Ready carries the video, cover and ad URLs to load, and SeekTo
 * carries a position.
 */
package com.nordetor.ser.presentation.screens.player.video.player

import app.screen.SERTransition

sealed class VideoPlayerAction : SERTransition.Success() {

    data class Ready(val videoUrl: String, val cover: String, val adUrl: String, val rebuildView: Boolean) : VideoPlayerAction()

    data class SeekTo(val position: Int) : VideoPlayerAction()
}
