/*
 * Pauses the currently active media session of the player reached through the injected MediaPauser
 * when a broadcast arrives. The pauser is resolved from Koin on first receive. A shared flag on
 * PlaybackQueue is set just before the pause request.
 */
package com.nordetor.ser.data.alarm.framework

import app.player2.MediaPauser

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.playback.PlaybackQueue

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class StopMediaBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved on first access; NONE skips locking, since onReceive runs on the main thread by
     * default.
     */
    private val mediaPlayerLazy = inject<MediaPauser>(mode = LazyThreadSafetyMode.NONE)

    override fun onReceive(context: Context, intent: Intent) {
        val connection = mediaPlayerLazy.value.playerManager.player.session.activeManager
        // With no active session, nothing happens, and the PlaybackQueue flag is left unchanged.
        if (connection != null) {
            PlaybackQueue.isFromPlayBackMonitor = true
            // Pause the active media session, if one is connected
            val controller = connection.mediaController
            if (controller != null) {
                controller.transportControls.pause()
            }
        }
    }

}
