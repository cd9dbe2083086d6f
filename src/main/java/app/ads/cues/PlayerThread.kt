/*
 * Runs an ExoPlayerEngine on its own Looper thread: run prepares a Looper, builds the engine from
 * the owner's mediaSource and settings, stores it on the owner and then blocks in the message
 * loop.
 */
package app.ads.cues

import android.os.Bundle
import android.os.Looper
import app.ads.cues.ExoPlayerService.ExoPlayerEngine
import logging.Logger
import com.nordetor.serplayer.service.SERPlayerService

class PlayerThread(
    /**
     * Player class
     */
    val owner: ExoPlayerService,
    string: String,
    /**
     * Context
     */
    val context: SERPlayerService,
    /**
     * Configuration parameters
     */
    val settings: Bundle?
) :
    Thread(string) {
    override fun run() {
        super.run()
        Looper.prepare()
        try {
            if (owner.mediaSource != null) {
                owner.engine = ExoPlayerEngine(
                    context,
                    owner.mediaSource, settings
                )
                Looper.loop() // We need this for ExoPlayer to receive events
            }
        } catch (e: Exception) {
            Logger.error(e, ExoPlayerService.TAG, "Background thread creation")
        }
        // Reached after the loop ends, after an exception, or when mediaSource was null, so
        // owner.engine is null in each case once run returns.
        owner.engine = null
    }

}
