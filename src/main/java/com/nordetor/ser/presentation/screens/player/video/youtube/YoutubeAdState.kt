/*
 * Sealed successful transition that carries a video ID and an optional VAST URL.
 */
package com.nordetor.ser.presentation.screens.player.video.youtube

import app.screen.SERTransition

sealed class YoutubeAdState : SERTransition.Success() {
    data class AdUnitState(val videoId: String = "", val vastUrl: String? = "") : YoutubeAdState()
}
