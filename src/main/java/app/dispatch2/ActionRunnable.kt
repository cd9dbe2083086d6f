/*
 * Packages a deferred call as a Runnable. The constructor stores an integer selector plus an
 * untyped target and argument. run() switches on the selector, casts both objects to the types
 * that branch expects and performs one small action: appending a timer reading, forwarding an
 * event to a listener, restarting network streams, adding an event to a batch, or recording which
 * library classes can be loaded. Callers must pair each selector with objects of the matching
 * types, because a mismatch only shows up as a ClassCastException when run() executes.
 */
package app.dispatch2

import analytics.EventSink
import android.content.Context
import android.content.SharedPreferences
import android.media.metrics.PlaybackMetrics
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import appevents.AppEvent
import appevents.AppKey
import appevents.EventFlusher
import appevents.EventLogger
import appevents.FlushMode
import appevents.FlushReason
import attribution.AttributionTasks
import attribution.ServiceWrapper
import audio.AudioEventDispatcher
import audio.AudioTrackInfo
import com.google.firebase.perf.util.Timer
import com.ogury.ed.internal.w1_2
import com.ogury.mobileads.internal.OguryWrapper
import com.ogury.sdk.OguryConfiguration
import components.LazySet
import crash.CrashShield
import executors.TaskExecutor
import inject.Provider
import io.didomi.sdk.gk
import java.util.concurrent.TimeUnit
import media.JobRequest
import model.OnlineState
import queue.TaskQueue
import remote.Reachability
import remote.RemoteStore
import rewards.RewardedAdListener
import logging.Logger
import updates.UpdateEvent
import updates.UpdateListener
import util.IntRef
import video.FrameProcessor
import video.VideoEventDispatcher
import video.VideoFrameCallback

/**
 * Runs one of several small tasks, chosen by [kind], on [target] with [argument].
 */
public class ActionRunnable : Runnable {

    /**
     * Selects the branch in run(). Values 0 through 18 have their own branch, and every other
     * value, negatives included, reaches the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Receiver of the action, cast in run() to a type that depends on kind; kind 9 ignores it and
     * uses only the argument.
     */
    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Casts happen inside each branch, so a target or argument of the wrong type throws
        // ClassCastException out of run() instead of being skipped.
        when (kind) {
            0 -> {
                val collector = target as DownloadProgress
                // collectReading may return null, in which case nothing is appended, so readings
                // only grows by non-null entries.
                val reading = collector.collectReading(argument as Timer)
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }

            1 -> {
                val collector = target as AudioMenuClickListener
                // Same pattern as kind 0, applied to the audio menu listener's own readings list.
                val sample = collector.collectReading(argument as Timer)
                if (sample != null) {
                    collector.readings.add(sample)
                }
            }

            2 -> (target as UpdateListener).onUpdate(argument as UpdateEvent)

            3 -> {
                val metrics = argument as PlaybackMetrics
                (target as EventSink).session.reportPlaybackMetrics(metrics)
            }

            4 -> {
                val dispatcher = target as AudioEventDispatcher
                val unusedValue = IntRef.value
                // The string goes to the event listener reached through the dispatcher's listener
                // and its owner; kind 10 follows the same path for video messages.
                dispatcher.listener.owner.eventListener.onAudioMessage(argument as String)
            }

            5 -> {
                val dispatcher = target as AudioEventDispatcher
                val unusedValue = IntRef.value
                val listener = dispatcher.listener
                val trackInfo = argument as AudioTrackInfo
                listener.owner.eventListener.onAudioTrackEvent(trackInfo)
            }

            6 -> w1_2.b(target as w1_2, argument as Function0<Unit>)

            7 -> OguryWrapper.b(target as OguryConfiguration, argument as Function0<Unit>)

            // The job request is forwarded to the request listener of the callback's owner.
            8 -> (target as FrameProcessor.Callback).owner.requestListener.onRequest(argument as JobRequest)

            9 -> (argument as VideoFrameCallback).onFrameReleased()

            10 -> {
                val dispatcher = target as VideoEventDispatcher
                val unusedValue = IntRef.value
                dispatcher.listener.owner.eventListener.onVideoMessage(argument as String)
            }

            11 -> {
                val store = target as RemoteStore
                val reachable = Reachability.REACHABLE
                val reachability = argument as Reachability
                val isReachable = reachability.equals(reachable)
                val tracker = store.onlineStateTracker
                // Streams restart only when the new reachability disagrees with the tracker and
                // network use is allowed: REACHABLE while ONLINE, or UNREACHABLE while OFFLINE, is
                // skipped. For example, REACHABLE while the tracker reports OFFLINE passes both
                // clauses and, with canUseNetwork true, restarts the streams.
                if ((!isReachable || !tracker.state.equals(OnlineState.ONLINE)) &&
                    (!reachability.equals(Reachability.UNREACHABLE) || !tracker.state.equals(OnlineState.OFFLINE)) &&
                    store.canUseNetwork
                ) {
                    Logger.debug("RemoteStore", "Restarting streams for network reachability change.")
                    store.restartStreams()
                }
            }

            12 -> {
                val task = argument as Runnable
                val executor = target as TaskQueue.SerialExecutor
                try {
                    task.run()
                } finally {
                    // scheduleNext sits in finally so the serial executor advances to its next
                    // task even when this task throws; the exception still propagates afterwards.
                    executor.scheduleNext()
                }
            }

            13 -> {
                val lazySet = target as LazySet
                val provider = argument as Provider
                // Locking the set keeps the null check and the add atomic. While values is null,
                // providers wait in pendingProviders; once values exists, the provider is resolved
                // at once with get() and its result stored.
                synchronized(lazySet) {
                    if (lazySet.values == null) {
                        lazySet.pendingProviders.add(provider)
                    } else {
                        lazySet.values.add(provider.get())
                    }
                }
            }

            14 -> {
                val consent = argument as gk
                gk.t0(target as RecyclerView, consent)
            }

            15 -> {
                val task = target as Runnable
                // An Exception from the task goes to the worker owner's handleException and is
                // swallowed here; Throwables that are not Exceptions still propagate.
                try {
                    task.run()
                } catch (e: Exception) {
                    (argument as TaskExecutor.Worker).owner.handleException(e)
                }
            }

            16 -> {
                val appKey = target as AppKey
                val event = argument as AppEvent
                // While CrashShield reports EventFlusher as crashing, the event is dropped without
                // being stored.
                if (!CrashShield.isObjectCrashing(EventFlusher::class.java)) {
                    try {
                        val store = EventFlusher.store
                        // Appends under the store's monitor; if eventsFor returns null for this
                        // key, the event is discarded.
                        synchronized(store) {
                            val batch = store.eventsFor(appKey)
                            if (batch != null) {
                                batch.add(event)
                            }
                        }
                        // Flushes at once only when the mode is not EXPLICIT_ONLY and the stored
                        // count exceeds the threshold. Otherwise a flush is scheduled 15 seconds
                        // out, and the null check on scheduledFlush stops repeated events from
                        // stacking further schedules.
                        if (EventLogger.Settings.flushBehavior() != FlushMode.EXPLICIT_ONLY &&
                            EventFlusher.store.eventCount() > EventFlusher.threshold
                        ) {
                            EventFlusher.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (EventFlusher.scheduledFlush == null) {
                            EventFlusher.scheduledFlush =
                                EventFlusher.scheduler.schedule(EventFlusher.flushTask, 15L, TimeUnit.SECONDS)
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(EventFlusher::class.java, e)
                    }
                }
            }

            17 -> {
                val context = target as Context
                val logger = argument as EventLogger
                val bundle = Bundle()
                // The two arrays are parallel, with 11 entries each. For each index, the class
                // name is probed; if it loads, the matching key in keys is set to 1 and bit index
                // of the mask is set.
                val classNames = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val keys = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included",
                    "places_lib_included", "messenger_lib_included", "applinks_lib_included",
                    "marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
                    "billing_client_lib_included", "billing_service_lib_included"
                )
                var index = 0
                var bitmask = 0
                while (true) {
                    val next = index + 1
                    val className = classNames[index]
                    val key = keys[index]
                    try {
                        Class.forName(className)
                        bundle.putInt(key, 1)
                        bitmask = bitmask or (1 shl index)
                    } catch (e: ClassNotFoundException) {
                        // kit not bundled
                    }
                    // The loop stops after index 10, when next becomes 11. Example: if only the
                    // classes at indices 0 and 9 load, bitmask is 1 + 512 = 513.
                    if (next > 10) {
                        val sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        // The internal event is logged only when the mask differs from the stored
                        // one, which defaults to 0. An unchanged mask, or a mask of 0 on first
                        // run, returns without logging.
                        if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                            sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                            logger.logInternalEvent(bundle, "fb_sdk_initialize")
                        }
                        return
                    }
                    index = next
                }
            }

            18 -> {
                val listener = target as RewardedAdListener
                // On the same callback, completion is reported first and the reward second.
                listener.callback.onVideoComplete()
                listener.callback.onUserEarnedReward(argument as RewardedAdListener.Reward)
            }

            else -> {
                // Sends at most one install ping per application id. The preference key is a fixed
                // prefix plus the id, and a stored 0 (the default when absent) means no ping has
                // been recorded.
                val context = target as Context
                val applicationId = argument as String
                if (!CrashShield.isObjectCrashing(AttributionTasks::class.java)) {
                    try {
                        val sharedPreferences =
                            context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                        val pingKey = "pingForOnDevice" + applicationId
                        if (sharedPreferences.getLong(pingKey, 0L) == 0L) {
                            val wrapper = ServiceWrapper.instance
                            if (!CrashShield.isObjectCrashing(ServiceWrapper::class.java)) {
                                try {
                                    // A failure in sendEvents is handled against ServiceWrapper
                                    // and does not stop the timestamp below from being written, so
                                    // the ping is not retried.
                                    ServiceWrapper.instance.sendEvents(
                                        ServiceWrapper.EventType.MOBILE_APP_INSTALL,
                                        applicationId,
                                        emptyList<Any>()
                                    )
                                } catch (e: Throwable) {
                                    CrashShield.handleThrowable(ServiceWrapper::class.java, e)
                                }
                            }
                            val editor: SharedPreferences.Editor = sharedPreferences.edit()
                            // Storing the current time makes the value nonzero, which suppresses
                            // later pings for the same id.
                            editor.putLong(pingKey, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(AttributionTasks::class.java, e)
                    }
                }
            }
        }
    }
}
