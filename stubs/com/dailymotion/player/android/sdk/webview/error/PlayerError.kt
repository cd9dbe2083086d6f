// Stand-in for the Dailymotion player SDK: why a player could not be set up.
package com.dailymotion.player.android.sdk.webview.error

/** A player setup failure and its reason. */
class PlayerError(val message: String) {
    override fun toString(): String = "PlayerError($message)"
}
