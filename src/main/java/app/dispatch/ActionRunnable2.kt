/*
 * Executes one deferred operation chosen by the integer action code, casting target and argument
 * to the types that code expects, so each caller must pair the code with matching objects or run()
 * fails with a ClassCastException. Codes 0 to 10 each have their own branch, and any other code,
 * including negative ones, falls through to the event-batch flush. The branches cover
 * ad-measurement obstructions, event and metrics dispatch, token saving, channel resets,
 * semaphore-guarded execution and list or view updates.
 */
package app.dispatch

import android.media.metrics.NetworkEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import asyncutil.BlockingExecutor
import asyncutil.TraceLog
import channels.Channel
import crashguard.CrashGuard
import eventbus.Event
import eventbus.EventDispatcher
import eventsync.EventBatcher
import eventtriggers.FlushTrigger
import io.didomi.sdk.kh_2
import io.didomi.sdk.p3_2
import io.didomi.sdk.ti_2
import localstore.LocalDataStore
import logging.ErrorLogger
import logging.LogDestination
import logging.LogSeverity
import player.CounterSnapshot
import playback.RenderEvent
import playback.RendererEventDispatcher
import playermetrics.MetricsCollector
import remote.ChannelProvider
import tracking.TrackedItem
import tracking.TrackerCallback
import videoout.OutputEventDispatcher

import java.util.ArrayList

/** Runs one of several deferred actions on [target] and [argument], selected by [action]. */
class ActionRunnable2(
    @JvmField val action: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    /**
     * Stores screen as target and view as argument under code 10, the reverse of the parameter
     * order, and branch 10 casts them back the same way.
     */
    constructor(view: View, screen: p3_2) : this(10, screen, view)

    override fun run() {
        when (action) {
            0 -> {
                val obstructionView = argument as View
                // A null session is logged instead of thrown, and a RuntimeException from the add
                // call is also logged at FATAL, so neither failure reaches the executing thread.
                val session = (target as OmidSession).adSession
                if (session != null) {
                    try {
                        session.addFriendlyObstruction(obstructionView)
                    } catch (e: RuntimeException) {
                        ErrorLogger.log(
                            LogSeverity.FATAL, LogDestination.EXCEPTION,
                            "OMIDSDK Failed to add friendly obstruction", null,
                        )
                    }
                } else {
                    ErrorLogger.log(
                        LogSeverity.FATAL, LogDestination.LOG,
                        "OMIDSDK Failed to create ad session on add Friendly Obstruction", null,
                    )
                }
            }
            1 -> {
                (target as EventDispatcher).dispatch(argument as Event)
            }
            2 -> {
                val collector = target as MetricsCollector
                // Because argument is cast to a non-null NetworkEvent, a null argument throws here
                // before anything is reported.
                collector.playbackSession.reportNetworkEvent(argument as NetworkEvent)
            }
            3 -> {
                val dispatcher = target as RendererEventDispatcher
                val listener = dispatcher.listener
                val event = argument as RenderEvent
                listener.outer.eventCollector.onRenderEvent(event)
            }
            4 -> {
                val callback = target as TrackerCallback
                val item = argument as TrackedItem
                // The !! makes a missing registry entry for item.key throw NullPointerException
                // rather than be skipped.
                callback.source.outer.registry.entries.get(item.key)!!.setActive(true)
            }
            5 -> {
                (target as LocalDataStore).writeQueue.saveToken(argument as com.google.protobuf.ByteString)
            }
            6 -> {
                val dispatcher = target as OutputEventDispatcher
                val counters = argument as CounterSnapshot
                synchronized(counters) {}
                val listener = dispatcher.listener
                listener.outer.eventCollector.onCountersUpdated(counters)
            }
            7 -> {
                val provider = target as ChannelProvider
                TraceLog.debug("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")
                // The timer is cancelled and cleared only when one exists, while the work-queue
                // task below is enqueued either way and carries the pending channel.
                if (provider.connectivityTimer != null) {
                    TraceLog.debug("GrpcCallProvider", "Clearing the connectivityAttemptTimer")
                    provider.connectivityTimer!!.cancel()
                    provider.connectivityTimer = null
                }
                provider.workQueue.enqueue(
                    ArgumentRunnable(7, provider, argument as Channel.Pending)
                )
            }
            8 -> {
                val executor = target as BlockingExecutor
                try {
                    (argument as Runnable).run()
                } finally {
                    // The permit is released after the runnable finishes, whether or not it throws.
                    executor.semaphore.release()
                }
            }
            9 -> {
                val list = argument as kh_2
                kh_2.t0(target as RecyclerView, list)
            }
            10 -> {
                val screen = target as p3_2
                val view = argument as View
                ti_2.t0(view, screen)
            }
            else -> {
                val batcher = target as EventBatcher
                val trigger = argument as FlushTrigger
                // Nothing is flushed while CrashGuard reports EventBatcher as disabled.
                if (!CrashGuard.isDisabled(EventBatcher::class.java)) {
                    try {
                        // The flush gets a new ArrayList copy of pending, so it works on a
                        // snapshot, and any Throwable it raises is reported to CrashGuard instead
                        // of propagating.
                        val copy = ArrayList(batcher.pending)
                        batcher.flush(copy, trigger)
                    } catch (t: Throwable) {
                        CrashGuard.report(EventBatcher::class.java, t)
                    }
                }
            }
        }
    }
}
