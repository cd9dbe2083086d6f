// Stand-in for the Dailymotion player SDK: the video and ad listeners of a player. Each method does nothing unless overridden.
package com.dailymotion.player.android.sdk.listeners

import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

/** Video playback of a player. */
interface VideoListener {
    fun onVideoTimeChange(playerView: PlayerView, time: Long) {}

    fun onVideoProgress(playerView: PlayerView, time: Long) {}
}

/** Ads of a player. */
interface AdListener {
    fun onAdCompanionsReady(playerView: PlayerView) {}

    fun onAdImpression(playerView: PlayerView) {}

    fun onAdLoaded(playerView: PlayerView, adLoaded: PlayerEvent.AdLoaded) {}

    fun onAdPlay(playerView: PlayerView) {}

    fun onAdReadyToFetch(playerView: PlayerView, adReadyToFetch: PlayerEvent.AdReadyToFetch) {}

    fun onAdStart(playerView: PlayerView, type: String, position: String) {}
}
