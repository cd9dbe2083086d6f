// Stand-in for the Dailymotion player SDK: the player events handed to the ad listener.
package com.dailymotion.player.android.sdk.webview.events

/** Something the player reported. */
sealed class PlayerEvent {
    /** An ad was loaded. */
    class AdLoaded : PlayerEvent()

    /** The player is ready to fetch an ad. */
    class AdReadyToFetch : PlayerEvent()
}
