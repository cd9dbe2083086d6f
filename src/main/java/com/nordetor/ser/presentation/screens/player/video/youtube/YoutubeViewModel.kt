/*
 * Holds the YouTube screen's playback and ad bookkeeping, which YoutubeActivity fills in from
 * player events. It also exposes the ad and favourite observers that the activity starts.
 */
package com.nordetor.ser.presentation.screens.player.video.youtube

import app.ads3.VideoAdObserver
import analytics2.AnalyticsManager
import app.radio2.ObserveFavouriteRadioStation
import app.screen.SERViewModel

class YoutubeViewModel(
    analyticsManager: AnalyticsManager,
    val observeVideoAd: VideoAdObserver,
    val observeFavorite: ObserveFavouriteRadioStation
) : SERViewModel<YoutubeViewState, YoutubeAdState>(analyticsManager) {

    /**
     * Set by the first Progress event and cleared by Stopped.
     */
    var hasStarted: Boolean = false
    var position: Double = 0.0
    var duration: Double = 0.0
    var source: String = ""
    var videoTitle: String = ""
    var videoId: String = ""
    var adName: String = ""
}
