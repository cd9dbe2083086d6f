package app.playback

import core.Chrono
import app.valnora.ErrorParams
import app.valnora.ValnoraLog.Logger

import analytics.PlaybackPlugin

import state.AdPlaybackFlags
import state.PlaybackFlags

/**
 * Watches the events of a player and forwards them to the registered listeners.
 */
public open class PlayerAdapter<PlayerT>(player: PlayerT?) {
    /**
     * The player that is linked to this adapter.
     */
    public var player: PlayerT? = player

    public var playerHolder: PlaybackTimer? = null

    public var playbackSource: PlaybackPlugin? = null

    /**
     * The playback state flags.
     */
    public val state: PlaybackFlags = constructStateHolder()

    /**
     * The chronos used to time the playback.
     */
    public val buffers: PlaybackSlots = PlaybackSlots()

    public val eventListeners: ArrayList<PlayerEventListener> = ArrayList()

    /**
     * All seven chronos are created here. The event methods use `!!` on them, so none may be set
     * back to null.
     */
    init {
        buffers.firstSlot = Chrono()
        buffers.secondSlot = Chrono()
        buffers.thirdSlot = Chrono()
        buffers.fourthSlot = Chrono()
        buffers.fifthSlot = Chrono()
        buffers.sixthSlot = Chrono()
        buffers.seventhSlot = Chrono()
        buffers.entries = ArrayList()
        // Runs during construction, so an override of `getAdapterVersion` sees subclass fields not
        // yet initialised.
        Logger.debug("Adapter " + getAdapterVersion() + " with lib 6.7.67 is ready.")
    }

    /**
     * Stops the timer, fires the stop event and detaches the player.
     */
    public fun release() {
        // The timer is stopped and the stop event fired while the player is still attached. Only
        // then is it detached.
        this.playerHolder?.timer?.stop()
        stop()
        setPlayer(null)
    }

    /**
     * Fires the buffer begin event unless a seek is in progress.
     */
    public open fun bufferBegin(params: HashMap<String, String> = HashMap()) {
        // Buffering counts only after join, and only once until `bufferEnd`. While seeking, a
        // stall is ignored here.
        if (this.state.isJoined && !this.state.isBuffering) {
            if (!this.state.isSeeking) {
                this.buffers.fourthSlot!!.start()
                this.state.isBuffering = true
                for (listener in this.eventListeners) {
                    listener.onBufferingStarted()
                }
            }
        }
    }

    public open fun bufferEnd(params: HashMap<String, String> = HashMap()) {
        // Buffering end is reported to listeners through `onTrackEvent`.
        if (this.state.isJoined && this.state.isBuffering) {
            this.state.isBuffering = false
            this.buffers.fourthSlot!!.stop()
            for (listener in this.eventListeners) {
                listener.onTrackEvent(params)
            }
        }
    }

    public open fun join(params: HashMap<String, String> = HashMap()) {
        // Join fires once per view, and only after `play`. It stops `firstSlot`, which `play`
        // started, so that chrono spans play to join.
        if (this.state.isStarted && !this.state.isJoined) {
            val holder = this.playerHolder
            if (holder != null) {
                this.playbackSource?.isActive()
                holder.timer?.start()
            }
            this.state.isJoined = true
            this.buffers.firstSlot!!.stop()
            for (listener in this.eventListeners) {
                listener.onStarted(params)
            }
        }
    }

    public open fun play(params: HashMap<String, String> = HashMap()) {
        val isFlowTogether = this.playbackSource != null && playbackSource!!.isRunning
        // An already started view is restarted only when no playback source is set or the source
        // is not running.
        if (!this.state.isStarted || !isFlowTogether) {
            this.state.isStarted = true
            // Inside an ad break, pre-rolls do not start `firstSlot`, and `sixthSlot` is stopped
            // instead of starting `fifthSlot`.
            if (this is AdAdapter<*> && (this.state as AdPlaybackFlags).adBreakStarted) {
                if (this.getAdPosition() != AdAdapter.AdPosition.PRE) {
                    this.buffers.firstSlot!!.start()
                }
                this.buffers.sixthSlot!!.stop()
            } else {
                this.buffers.firstSlot!!.start()
                this.buffers.fifthSlot!!.start()
            }
            for (listener in this.eventListeners) {
                listener.onPlaybackStarted(params)
            }
        }
    }

    /**
     * Fires the stop event if the view was started, resetting the flags and chronos.
     * @param params extra parameters; the pause duration is added if the playback was paused
     */
    public open fun stop(params: HashMap<String, String> = HashMap()) {
        if (this.state.isStarted || (this is AdAdapter<*> && (this.state as AdPlaybackFlags).adBreakStarted)) {
            this.playerHolder?.timer?.stop()
            // Captured before `reset`, which clears the flags. The pause duration can only be
            // added if this is read first.
            val isPaused = this.state.isPaused
            this.state.reset()
            if (isPaused) {
                // Read from `thirdSlot` before it is reset below.
                params.put("pauseDuration", this.buffers.thirdSlot!!.getDeltaTime(false).toString())
            }
            // `fifthSlot` is only stopped, not reset like the other chronos.
            this.buffers.fifthSlot!!.stop()
            this.buffers.firstSlot!!.reset()
            this.buffers.thirdSlot!!.reset()
            this.buffers.fourthSlot!!.reset()
            this.buffers.secondSlot!!.reset()
            this.buffers.sixthSlot!!.reset()
            for (listener in this.eventListeners) {
                listener.onPaused(params)
            }
        }
    }

    /**
     * Marks the playback as paused, starts the pause chrono and notifies the listeners.
     */
    public fun resume(params: HashMap<String, String> = HashMap()) {
        // A second call while already paused is ignored, so the pause chrono is not restarted.
        if (this.state.isJoined && !this.state.isPaused) {
            this.state.isPaused = true
            this.buffers.thirdSlot!!.start()
            for (listener in this.eventListeners) {
                listener.onPlayStarted(params)
            }
        }
    }

    /**
     * Clears the paused state, stops the pause chrono and notifies the listeners.
     */
    public fun endPause(params: HashMap<String, String> = HashMap()) {
        if (this.state.isJoined && this.state.isPaused) {
            this.state.isPaused = false
            this.buffers.thirdSlot!!.stop()
            val holder = this.playerHolder
            if (holder != null) {
                // Clears the holder's last value when the pause ends.
                holder.lastPosition = 0.0
            }
            for (listener in this.eventListeners) {
                listener.onResumed(params)
            }
        }
    }

    public open fun sendEvent(
        eventName: String?, field: String? = null, value: String? = null
    ) {
        val map = ErrorParams.buildErrorMap(eventName, field, value)
        dispatchEvent(map)
    }

    /**
     * Passes the given params to every listener.
     */
    public fun dispatchEvent(params: HashMap<String, String>) {
        for (listener in this.eventListeners) {
            listener.onEventDispatched(params)
        }
    }

    public open fun getDurationSeconds(): Double? {
        return null
    }

    public open fun getContentType(): String? {
        return null
    }

    public open fun getPositionSeconds(): Double? {
        return null
    }

    public open fun getTitle(): String? {
        return null
    }

    public open fun getMediaUrl(): String? {
        return null
    }

    public open fun getAdapterVersion(): String {
        return "6.7.67-generic"
    }

    /**
     * Called from a property initialiser during construction, before subclass fields are set. An
     * override must not depend on subclass state.
     */
    public open fun constructStateHolder(): PlaybackFlags {
        return PlaybackFlags()
    }

    public open fun onPlayerAttached() {
    }

    /**
     * Replaces the player, detaching the previous one and attaching the new one.
     * @param player the new player, or null to only detach the previous one
     */
    public fun setPlayer(player: PlayerT?) {
        // `onPlayerDetached` runs only if a player was attached. Passing the same player again
        // detaches and reattaches it.
        if (this.player != null) {
            onPlayerDetached()
        }
        this.player = player
        if (player != null) {
            onPlayerAttached()
        }
    }

    public open fun onPlayerDetached() {
    }

    public interface PlayerEventListener {
        public fun onPlaybackStarted(params: HashMap<String, String>)

        public fun onStarted(params: HashMap<String, String>)

        public fun onPaused(params: HashMap<String, String>)

        public fun onBufferingStarted()

        public fun onResumed(params: HashMap<String, String>)

        public fun onPlayStarted(params: HashMap<String, String>)

        public fun onEventDispatched(params: HashMap<String, String>)

        /**
         * Called when buffering ends.
         */
        public fun onTrackEvent(params: Map<String, String>)
    }
}
