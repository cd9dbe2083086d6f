package com.nordetor.serplayer.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pauses the session when the audio becomes noisy (headphones unplugged, Bluetooth output lost).
 * [registered] says whether the receiver is registered, so that a pause and a stop do not
 * unregister it twice.
 */
class AudioNoisyManager(
    val context: Context,
    private val controller: () -> MediaControllerCompat?
) : BroadcastReceiver() {

    val registered = AtomicBoolean(false)

    /** Registers the receiver unless it is registered already. */
    fun register() {
        if (registered.compareAndSet(false, true)) {
            context.registerReceiver(this, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            controller()?.transportControls?.pause()
        }
    }
}
