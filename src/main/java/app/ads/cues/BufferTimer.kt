/*
 * Counts down a buffering deadline for an ExoPlayerEngine, logging the remaining time about every
 * 900 ms, and on expiry either reconnects the engine with doubled prebuffer settings or reports an
 * error through it.
 */
package app.ads.cues

import android.os.CountDownTimer
import app.ads.cues.ExoPlayerService.ExoPlayerEngine
import logging.Logger

/**
 * [ExoPlayerEngine] 的缓冲定时器。
 */
class BufferTimer(
    /**
     * Engine
     */
    val player: ExoPlayerEngine, millisInFuture: Long
) : CountDownTimer(
    millisInFuture, 900
) {
    /**
     * millisUntilFinished / 1000 is integer division, so 1800 ms remaining logs as 1.
     */
    override fun onTick(millisUntilFinished: Long) {
        Logger.info(
            ExoPlayerEngine.TAG,
            "ExoPlayer buffer count down timer: " + millisUntilFinished / 1000
        )
    }

    /*
     缓冲超时时将预缓冲超时和预缓冲量加倍并重新连接，超过上限则报告错误。
     */
    override fun onFinish() {
        // Clears the engine's field first, so it no longer points at this expired timer.
        player.bufferTimer = null
        if (player.bufferErrorCode == -1) {
            player.prebufferTimeout *= 2 // Double the timeout period
            val timeout = player.prebufferTimeout
            player.prebufferLimit *= 2 // Double the prebuffering
            // The doubling grows geometrically: a timeout of 2500 becomes 5000 and reconnects, and
            // the next expiry makes it 10000, which fails this check and reports the error
            // instead.
            if (timeout < 100 * 100) {
                Logger.info(
                    ExoPlayerEngine.TAG,
                    "ExoPlayer increasing prebuffer due to ExoLib buferring timeout, must reconnect"
                )
                if (player.store != null) {
                    player.store!!.close()
                    player.store = null
                }
                // Reconnects with initialPrebuffer, while the doubled prebufferTimeout and
                // prebufferLimit stay on the engine.
                player.connect(player.initialPrebuffer)
            } else {
                Logger.info(ExoPlayerEngine.TAG, "ExoPlayer resetting after 3 increases, must reconnect")
                player.reportError(202, 212)
            }
        } else {
            player.reportError(202, 218)
        }
    }
}
