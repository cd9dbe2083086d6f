/*
 * Wraps AudioManager focus handling for one media session. requestFocus and abandonFocus use the
 * request-object API from Android O on and the older listener calls below it, choosing by whether
 * request was built. onAudioFocusChange drives the session through the controller function, and
 * resumeOnGain is the one mutable field, shared by that callback and abandonFocus.
 */
package com.nordetor.serplayer.service

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat

/**
 * Requests and gives up the audio focus for playback. Losing the focus pauses the session;
 * regaining it after a transient loss resumes it.
 */
class AudioFocusManager(
    context: Context,
    private val controller: () -> MediaControllerCompat?
) : AudioManager.OnAudioFocusChangeListener {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Set only by a transient loss; a full loss, an acted-on gain and abandonFocus clear it.
     */
    private var resumeOnGain = false

    /**
     * Null below API 26, which sends both focus calls down the deprecated path;
     * abandonAudioFocusRequest needs this same object.
     */
    private val request: AudioFocusRequest? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .setOnAudioFocusChangeListener(this)
                .build()
        } else null

    /** AudioManager.AUDIOFOCUS_REQUEST_GRANTED (1) when playback may start. */
    @Suppress("DEPRECATION")
    fun requestFocus(): Int =
        if (request != null) audioManager.requestAudioFocus(request)
        else audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

    @Suppress("DEPRECATION")
    fun abandonFocus() {
        // Cleared first, so a gain after giving up focus restarts nothing.
        resumeOnGain = false
        if (request != null) audioManager.abandonAudioFocusRequest(request)
        else audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // With no controller yet, the change is dropped and the flag stays as it was.
        val controls = controller()?.transportControls ?: return
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                resumeOnGain = false
                controls.pause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                resumeOnGain = true
                controls.pause()
            }
            // LOSS_TRANSIENT pauses and sets the flag, the next GAIN plays and clears it, and a
            // second GAIN does nothing; codes not listed, such as ducking, change nothing.
            AudioManager.AUDIOFOCUS_GAIN -> if (resumeOnGain) {
                resumeOnGain = false
                controls.play()
            }
        }
    }
}
