/*
 * Adds seek tracking to the base adapter's playback lifecycle, sharing its state flags and chrono
 * slots: the second slot times seeks while the fourth times buffering. startSeek and stopSeek only
 * act after join, and because bufferBegin skips while isSeeking, no buffer starts during a seek.
 * Only listeners that implement SeekEventListener hear seek events.
 */
package app.playback

import core.Chrono
import app.valnora.ValnoraLog.Logger

/**
 * Player adapter that also reports seek events.
 */
public open class SeekPlayerAdapter<PlayerT>(player: PlayerT?) :
    PlayerAdapter<PlayerT>(player) {

    /**
     * Fires the seek begin event; a running buffer is converted into the seek.
     */
    public open fun startSeek(params: HashMap<String, String> = HashMap()) {
        this.playbackSource?.isActive()
        // Repeated startSeek calls during one seek do nothing, because isSeeking is already true.
        if (this.state.isJoined && !this.state.isSeeking) {
            if (this.state.isBuffering) {
                Logger.debug("Converting current buffer to seek")
                val bufferSlot = this.buffers.fourthSlot
                // A fresh Chrono takes over the buffer chrono's start, stop and offset before that
                // one is reset, so time already spent buffering is counted as seek time.
                this.buffers.secondSlot = Chrono()
                this.buffers.secondSlot!!.startTime = bufferSlot!!.startTime
                this.buffers.secondSlot!!.stopTime = bufferSlot.stopTime
                this.buffers.secondSlot!!.offset = bufferSlot.offset
                bufferSlot.reset()
                // With isBuffering false, a later bufferEnd does nothing for this buffer.
                this.state.isBuffering = false
            } else {
                this.buffers.secondSlot!!.start()
            }
            this.state.isSeeking = true
            for (listener in this.eventListeners) {
                if (listener is SeekEventListener) {
                    listener.onSeekStarted()
                }
            }
        }
    }

    public open fun stopSeek(params: HashMap<String, String> = HashMap()) {
        this.playbackSource?.isActive()
        if (this.state.isJoined && this.state.isSeeking) {
            this.state.isSeeking = false
            this.buffers.secondSlot!!.stop()
            val holder = this.playerHolder
            if (holder != null) {
                holder.lastPosition = 0.0
            }
            for (listener in this.eventListeners) {
                if (listener is SeekEventListener) {
                    listener.onSeekStopped(params)
                }
            }
        }
    }

    public open fun getSeekable(): Boolean? {
        return null
    }

    public open fun getSeekType(): String? {
        return null
    }

    public interface SeekEventListener : PlayerEventListener {
        public fun onSeekStarted()

        public fun onSeekStopped(params: Map<String, String>)
    }
}
