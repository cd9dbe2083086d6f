/*
 * Wraps a deferred call as a Runnable whose run() switches on an integer selector and casts an
 * untyped target and argument to the types the chosen branch needs. Branches merge a player info
 * update into PlayerCore state, forward playback, audio and video events, install a provider
 * delegate once, deliver graph results and batch callbacks, log and send app events, and complete
 * a task source. Some branches re-post work rather than acting directly: kind 4 posts an
 * ActionRunnable of kind 5 to the dispatcher's handler, and kind 10 enqueues a DispatchRunnable.
 * Selectors above 21 take the else branch.
 */
package app.dispatch2

import analytics.EventSink
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.metrics.PlaybackErrorEvent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.fragment.app.M_2
import androidx.fragment.app.Q_2
import appevents.AppEvent
import appevents.EventLogger
import attribution.AttributionTasks
import attribution.ServiceWrapper
import audio.AudioRenderer
import audio.AudioTrackInfo
import com.facebook.GraphRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.ogury.ed.internal.hb_2
import common.Closeables
import components.OptionalProvider
import config.PrefsHolder
import crash.CrashShield
import app.dispatch.DispatchRunnable
import dispatch.QueuedRunnable
import executors.TaskExecutor
import graph.GraphResult
import graph.RequestBatch
import graph.SdkSettings
import indexing.ButtonIndexer
import inject.Deferred
import inject.Provider
import java.util.Arrays
import java.util.Date
import logging.LoggingTasks
import media.Timeline
import player.CompositeTimeline
import player.PlaybackWorker
import player.PlayerCore
import receiver.IntentHandler
import registry.ModuleRegistry
import remote.RemoteTaskRunner
import rpc.RpcState
import support.RetryTimer
import traces.PerfMetricKind
import traces.TraceMetric
import util.IntRef
import video.VideoEventDispatcher
import video.VideoFrameCallback

/**
 * Runs one of several small tasks, chosen by [kind], on [target] with [argument].
 */
public class MultiTaskRunnable : Runnable {

    /**
     * Values 0 to 21 have their own branch; any other value takes the else branch.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Fixes kind 6, so run() passes the view and rect to M_2.g; only the view and rect are kept.
     */
    constructor(transitionImpl: M_2, view: View, rect: Rect) {
        kind = 6
        target = view
        argument = rect
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val collector = target as DownloadProgress
                val reading = collector.collectReading(argument as Timer)
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }

            1 -> {
                val collector = target as AudioMenuClickListener
                val sample = collector.collectReading(argument as Timer)
                if (sample != null) {
                    collector.readings.add(sample)
                }
            }

            2 -> {
                var discontinuity = true
                val core = target as PlayerCore
                val update = argument as PlaybackWorker.InfoUpdate
                // Subtracts the acks carried by this update, and state is applied only when the
                // pending count reaches zero. Example: pending 3 with an update carrying 2 leaves
                // 1, so nothing is applied yet beyond recording any discontinuity.
                core.pendingOperationAcks -= update.operationAcks
                val remaining = core.pendingOperationAcks
                // A discontinuity flag from any update is kept until state is applied, together
                // with the reason from the latest update that had one.
                if (update.hasDiscontinuity) {
                    core.pendingDiscontinuityReason = update.discontinuityReason
                    core.pendingDiscontinuity = true
                }
                if (remaining == 0) {
                    val timeline = update.state.timeline
                    // Moving from a non-empty to an empty timeline resets the masking index to -1
                    // and the masking position to 0.
                    if (!core.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        core.maskingIndex = -1
                        core.maskingPosition = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // The timeline is cast to CompositeTimeline; checkArgument requires one
                        // child timeline per source holder, and each holder takes the child at its
                        // own index.
                        val timelines = Arrays.asList(*(timeline as CompositeTimeline).timelines)
                        Closeables.checkArgument(timelines.size == core.sourceHolders.size)
                        for (index in 0 until timelines.size) {
                            (core.sourceHolders[index] as PlayerCore.SourceHolder).timeline = timelines[index] as Timeline
                        }
                    }
                    val position: Long
                    if (core.pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the update stays on the same
                        // period at the position playbackState already holds.
                        if (update.state.periodId.equals(core.playbackState.periodId) &&
                            update.state.requestedPosition == core.playbackState.position
                        ) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For a non-ad period in a non-empty timeline, getPeriodByUid fills
                            // the reused core.period, and the position becomes the requested
                            // position plus that period's offset in its window; for example, 2000
                            // requested with an offset of 500 gives 2500.
                            if (!timeline.isEmpty() && !update.state.periodId.isAd()) {
                                val state = update.state
                                val periodId = state.periodId
                                val requestedPosition = state.requestedPosition
                                val uid = periodId.uid
                                val period = core.period
                                timeline.getPeriodByUid(uid, period)
                                position = requestedPosition + period.positionInWindow
                            } else {
                                position = update.state.requestedPosition
                            }
                        } else {
                            // Without a reported discontinuity, the fixed negative constant is
                            // passed as the position.
                            position = -9223372036854775807L
                        }
                    } else {
                        position = -9223372036854775807L
                        discontinuity = false
                    }
                    // Cleared before updateState so the next round of updates starts without a
                    // stale flag.
                    core.pendingDiscontinuity = false
                    core.updateState(update.state, 1, discontinuity, core.pendingDiscontinuityReason, position, -1)
                }
            }

            3 -> {
                val errorEvent = argument as PlaybackErrorEvent
                (target as EventSink).session.reportPlaybackErrorEvent(errorEvent)
            }

            4 -> {
                val trackInfo = argument as AudioTrackInfo
                val dispatcher = (target as AudioRenderer.SinkListener).owner.eventDispatcher
                val handler = dispatcher.handler
                if (handler != null) {
                    // When the dispatcher has no handler, nothing is posted and the track event is
                    // dropped.
                    handler.post(ActionRunnable(5, dispatcher, trackInfo))
                }
            }

            5 -> hb_2.a(target as hb_2, argument as Function1<Any?, Unit>)

            6 -> {
                val rect = argument as Rect
                M_2.g(target as View, rect)
            }

            7 -> {
                val controller = target as Q_2
                val operation = argument as Q_2.a_2
                // The operation is removed from both of the controller's collections, b and c.
                controller.b.remove(operation)
                controller.c.remove(operation)
            }

            8 -> (argument as VideoFrameCallback).onFrameReady()

            9 -> {
                val dispatcher = target as VideoEventDispatcher
                val unusedValue = IntRef.value
                val error = argument as Exception
                dispatcher.listener.owner.eventListener.onVideoError(error)
            }

            10 -> {
                val runner = target as RemoteTaskRunner
                // The status is wrapped in a kind 15 DispatchRunnable and runs through the
                // runner's queue instead of here.
                val task = DispatchRunnable(15, runner, argument as RpcState.Status)
                runner.queue.enqueue(task)
            }

            11 -> {
                val timer = target as RetryTimer
                // lastRunTime is stamped with wall-clock milliseconds before the queued runnable
                // runs, so it holds the start time even if run() throws.
                timer.lastRunTime = Date().time
                (argument as QueuedRunnable).run()
            }

            12 -> {
                val provider = target as OptionalProvider
                val newDelegate = argument as Provider
                // The delegate can be set only once: a second call throws IllegalStateException
                // before any state changes.
                if (provider.delegate !== OptionalProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler: Deferred.Handler?
                synchronized(provider) {
                    handler = provider.handler
                    provider.handler = null
                    provider.delegate = newDelegate
                }
                handler!!.whenAvailable(newDelegate)
            }

            13 -> {
                val pairs = target as ArrayList<Pair<*, *>>
                val batch = argument as RequestBatch
                // Per-request callbacks run first, in list order, each receiving the second
                // element of its pair cast to GraphResult; batch-level callbacks run after all of
                // them.
                for (pair in pairs) {
                    val callback = pair.first as GraphRequest.b_2
                    val response = pair.second
                    callback.b(response as GraphResult)
                }
                for (callback in batch.callbacks as ArrayList<RequestBatch.Callback>) {
                    callback.onBatchCompleted(batch)
                }
            }

            14 -> {
                val task = target as Runnable
                try {
                    task.run()
                } catch (e: Exception) {
                    (argument as TaskExecutor.Worker).owner.handleException(e)
                    // The exception is reported to the owner and then rethrown, so the caller
                    // still sees it.
                    throw e
                }
            }

            15 -> {
                val eventName = target as String
                val parameters = argument as Bundle
                if (!CrashShield.isObjectCrashing(LoggingTasks::class.java)) {
                    try {
                        val context = SdkSettings.getApplicationContext()
                        // Each run builds a new EventLogger on the application context, with null
                        // as the second argument; any failure is routed to CrashShield for
                        // LoggingTasks.
                        EventLogger(context, null).logEvent(parameters, eventName)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(LoggingTasks::class.java, e)
                    }
                }
            }

            16 -> (target as ModuleRegistry).dispatcher.dispatchAll(argument as Set<*>)

            17 -> (target as IntentHandler).handle(argument as Intent)

            18 -> {
                val completion = argument as TaskCompletionSource<Any?>
                val store = FirebaseMessaging.l
                val messaging = target as FirebaseMessaging
                try {
                    // The result of messaging.a(), or any Exception it throws, completes the task
                    // source; only a Throwable that is not an Exception would leave it incomplete.
                    completion.setResult(messaging.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            19 -> {
                val holder = target as PrefsHolder
                val context = argument as Context?
                if (holder.preferences == null && context != null) {
                    holder.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            20 -> {
                val applicationId = target as String
                val event = argument as AppEvent
                if (!CrashShield.isObjectCrashing(AttributionTasks::class.java)) {
                    try {
                        val wrapper = ServiceWrapper.instance
                        // The result of r_2.B(event) is sent as CUSTOM_APP_EVENTS for the
                        // application id. Failures in sending and in the outer block are each
                        // handled by CrashShield against their own class.
                        val events = kotlin.jvm.internal.r_2.B(event)
                        if (!CrashShield.isObjectCrashing(ServiceWrapper::class.java)) {
                            try {
                                ServiceWrapper.instance.sendEvents(
                                    ServiceWrapper.EventType.CUSTOM_APP_EVENTS,
                                    applicationId,
                                    events
                                )
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(ServiceWrapper::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(AttributionTasks::class.java, e)
                    }
                }
            }

            21 -> {
                val viewPath = target as String
                val buttonText = argument as String
                val indexed = ButtonIndexer.indexedButtons
                // The view path and button text are processed with an empty float array as the
                // third argument.
                ButtonIndexer.Processor.process(viewPath, buttonText, FloatArray(0))
            }

            else -> {
                val appStartTimer = AppStartTrace.v
                val trace = target as AppStartTrace
                // The builder is built when run() executes, not when the runnable is created, and
                // the metric is passed to trace.b.c with the FOREGROUND_BACKGROUND kind.
                val metric = (argument as TraceMetric.Builder).build()
                val metricKind = PerfMetricKind.FOREGROUND_BACKGROUND
                trace.b.c(metric, metricKind)
            }
        }
    }
}
