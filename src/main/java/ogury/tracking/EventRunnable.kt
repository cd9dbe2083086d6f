/*
 * Holds a receiver, payload, timestamp and mode so the work can run later as a Runnable. The run
 * method casts receiver and payload to the types its mode expects, so mismatched constructor
 * arguments fail with ClassCastException only when run is called.
 */
package ogury.tracking

import ads2.AdsRepository
import android.content.Context
import com.ogury.core.internal.OguryBroadcastEventBus
import com.ogury.core.internal.w_2
import config.RemoteConfig
import render.ListenerDispatcher
import session.AudioMenuClickListener
import session.DownloadProgress
import session.SessionReporter
import shared.SharedFunctions

// Runs one of several deferred tasks, selected by mode.
class EventRunnable : Runnable {
    val receiver: Any
    val timestamp: Long
    val payload: Any
    val mode: Int

    /**
     * Mode 0 needs a w_2 receiver and a String payload; mode 1 needs a ListenerDispatcher; any
     * other mode takes the session path.
     */
    constructor(receiver: Any, payload: Any, timestamp: Long, mode: Int) {
        this.mode = mode
        this.receiver = receiver
        this.payload = payload
        this.timestamp = timestamp
    }

    /**
     * Always selects the session path, with the context as receiver.
     */
    constructor(timestamp: Long, payload: String, context: Context) {
        this.mode = 2
        this.timestamp = timestamp
        this.payload = payload
        this.receiver = context
    }

    override fun run() {
        when (mode) {
            0 -> {
                val ctx = receiver as w_2
                val timestamp = timestamp
                val envName = payload as String
                OguryBroadcastEventBus.a(ctx, envName, timestamp)
            }
            1 -> {
                val dispatcher = receiver as ListenerDispatcher
                val player = dispatcher.listener.player
                val output = payload
                player.analytics.reportOutput(timestamp, output)
                // Identity check, so listeners hear only when the reported output is still the
                // player's current one.
                if (player.output === output) {
                    player.listeners.send(26, SharedFunctions(9))
                }
            }
            else -> {
                val context = receiver as Context
                val payload = payload as String
                val timestamp = timestamp

                val previousEvent = DownloadProgress.current
                val next = DownloadProgress.current?.lastTimestamp

                if (previousEvent == null) {
                    DownloadProgress.current = AudioMenuClickListener(timestamp, null)
                    SessionReporter.start(context, payload, DownloadProgress.key)
                } else if (next != null) {
                    // A current session without a last timestamp skips both checks and is only
                    // stamped below.
                    val timestampDelta = timestamp - next
                    // Timeout comes from the remote settings in seconds, 60 when none are available.
                    val creationThreshold = ((RemoteConfig.find(AdsRepository.provide())?.timeoutSeconds
                        ?: 60) * 1000).toLong()

                    // With the 60 s default, a last timestamp of 10_000 and a new one of 75_000
                    // give 65_000 and start a new session; 12_500 gives 2_500 and only increments
                    // count; gaps up to 1_000 change nothing.
                    when {
                        timestampDelta > creationThreshold -> {
                            // end receives the old session, so it must run before current is
                            // replaced.
                            SessionReporter.end(payload, DownloadProgress.current, DownloadProgress.key)
                            SessionReporter.start(context, payload, DownloadProgress.key)
                            DownloadProgress.current = AudioMenuClickListener(timestamp, null)
                        }
                        timestampDelta > 1000L -> {
                            DownloadProgress.current?.count = DownloadProgress.current?.count!! + 1
                        }
                    }
                }

                // Runs on every session-path call, so the next delta is measured from this event.
                DownloadProgress.current?.lastTimestamp = timestamp
                DownloadProgress.current?.commit()
            }
        }
    }
}
