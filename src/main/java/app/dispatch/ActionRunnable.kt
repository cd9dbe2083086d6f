/*
 * Runs one of many unrelated deferred actions on a target object, with the integer kind fixed at
 * construction choosing the branch. Each branch casts the target straight to the type it expects,
 * so the creator must pair every kind with a matching target or run throws ClassCastException.
 * Most branches forward to one method on the target. The longer branches mark a remote stream open
 * and schedule its health check, time out an online-state tracker, sync a proxy-retention setting
 * with the messaging service, and flush queued metadata to a file store.
 */
package app.dispatch

import analytics.AnalyticsCollector
import analyticsevents.PlayerReleasedEvent
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import check.Assert
import com.gfk.s2s.heartbeat.IHeartbeatCallback
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import core.OnlineState
import dialogs.FloatingDialog
import executors.DirectExecutor
import gmsrpc.MessengerClient
import gmsrpc.OneWayRequest
import io.didomi.sdk.bc_2
import io.didomi.sdk.nm
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.qm
import io.didomi.sdk.view.mobile.DidomiToggle
import local.SchemaMigration
import messagingsupport.IntentProcessor
import messagingsupport.MessagingPreferences
import messagingsupport.ProxyInitializer
import messagingsupport.ProxyRetentionListener
import metadata.MetadataStore
import omsdk.OmidActivator
import perftransport.EventTransport
import playback.DeferredTask
import com.nordetor.videoplayers.player.PlayerEvent
import app.video.PlayerWebView
import remote.OnlineStateTracker
import remote.RemoteStream
import remote.StreamState
import sdklog.SdkLogger
import sdklogtype.LogLevel
import sdklogtype.LogType
import tasks.ScheduledAction
import util.AsyncQueue
import logging.Logger
import views.ScreenController
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.Locale

/**
 * Runs one deferred action picked by kind on the target. Every kind not listed (27, from the
 * YouTube page's pause callback) tells the PlayerWebView's listener that the video paused.
 */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as MraidController
                // Loading a blank page replaces whatever content the controller's web view was
                // showing.
                controller.webView.loadUrl("about:blank")
            }
            1 -> {
                val loader = target as AdLoader
                loader.adListener.onAdLoaded(loader.adView)
            }
            2 -> {
                val context = target as Context
                // Throwable is caught, Errors included, so a failed activation is logged here and
                // never escapes run; a non-Exception throwable is wrapped because the logger takes
                // an Exception.
                try {
                    OmidActivator.activate(context)
                    // The version is recorded only after activate returns normally.
                    OmidSettings.sdkVersion = OmidActivator.current.version
                } catch (e: Throwable) {
                    SdkLogger.log(
                        LogLevel.FATAL,
                        LogType.EXCEPTION,
                        "OMIDSDK Failed to activate",
                        e as? Exception ?: Exception(e)
                    )
                }
            }
            3 -> {
                val transport = target as EventTransport
                val client = transport.limiter
                val foreground = transport.foreground
                // Both limiters receive the same foreground flag read once from the transport.
                client.primaryLimiter.setForeground(foreground)
                client.secondaryLimiter.setForeground(foreground)
            }
            4 -> {
                val eventHandler = target as AnalyticsCollector
                // One event time is shared by sendEvent and the event object, so both report the
                // same moment.
                val eventTime = eventHandler.createEventTime()
                eventHandler.sendEvent(eventTime, 1028, PlayerReleasedEvent(eventTime))
                // Listeners are released only after the release event is sent, so they still
                // receive it.
                eventHandler.listeners.release()
            }
            5 -> {
                val task = target as DeferredTask
                // The flag is set before the callback, so onTriggered already sees triggered as
                // true.
                task.triggered = true
                task.onTriggered()
            }
            6 -> {
                val migration = target as SchemaMigration
                // The composite primary key allows a collection to have several parents but
                // rejects a repeated collection and parent pair; with no IF NOT EXISTS, the
                // statement fails when the table already exists, so it must run once per database.
                migration.db.execSQL(
                    "CREATE TABLE collection_parents (collection_id TEXT, parent TEXT, PRIMARY KEY(collection_id, parent))"
                )
            }
            8 -> {
                val callback = target as IHeartbeatCallback
                callback.onCompletion()
            }
            10 -> {
                val stream = (target as RemoteStream.StreamObserver).outer
                Logger.debug(
                    stream.javaClass.simpleName,
                    "(%x) Stream is open",
                    System.identityHashCode(stream)
                )
                // Resetting the backoff makes the next reconnect after a failure start again from
                // its initial delay.
                stream.state = StreamState.Open
                stream.backoff.reset()
                // A health check is scheduled only when none is pending, so a repeated open never
                // queues a second timer.
                if (stream.healthCheck == null) {
                    stream.healthCheck = stream.queue.enqueueAfterDelay(
                        AsyncQueue.TimerId.HEALTH_CHECK_TIMEOUT,
                        RemoteStream.HEALTH_CHECK_TIMEOUT_MS,
                        HealthCheckRunnable(stream, 13)
                    )
                }
            }
            11 -> {
                val timer = target as OnlineStateTracker
                // The task is cleared first because it has already fired, so later code sees no
                // pending timeout.
                timer.timeoutTask = null
                Assert.hardAssert(
                    timer.state === OnlineState.UNKNOWN,
                    "Timer should be canceled if we transitioned to a different state."
                )
                val locale = Locale.ENGLISH
                // The failure is logged before the state changes to OFFLINE, so the log line comes
                // before any effect of the state change.
                timer.logFailure("Backend didn't respond within 10 seconds\n")
                timer.updateState(OnlineState.OFFLINE)
            }
            12 -> {
                val toggle = target as DidomiToggle
                bc_2.f(toggle)
            }
            13 -> {
                val dialogFragment = target as nm
                nm.e(dialogFragment)
            }
            14 -> {
                val layout = target as ConstraintLayout
                io.didomi.sdk.notice.ctv.a_2.t0(layout)
            }
            15 -> {
                val activity = target as TVPreferencesDialogActivity
                TVPreferencesDialogActivity.O(activity)
            }
            16 -> {
                val dialogFragment = target as qm
                qm.d.b(dialogFragment)
            }
            17 -> {
                (target as ScheduledAction).perform()
            }
            18 -> {
                val messaging = target as FirebaseMessaging
                val context = messaging.c
                ProxyInitializer.initialize(context)
                val proxyEnabled = messaging.f()
                // The proxy-retention sync runs only on API level 29 and above; the check at the
                // end of the branch runs on every version.
                if (Build.VERSION.SDK_INT >= 29) {
                    val prefs = MessagingPreferences.get(context)
                    // An update is needed when nothing is stored yet, or when the stored flag
                    // differs from f(); for example, stored false and f() returning true sends an
                    // update.
                    val needsUpdate = !prefs.contains("proxy_retention") || prefs.getBoolean(
                        "proxy_retention",
                        false
                    ) != proxyEnabled
                    if (needsUpdate) {
                        val rpc = messaging.d.rpc
                        // Below the version threshold the task fails at once with
                        // SERVICE_NOT_AVAILABLE, so the success listener added below never runs.
                        val task = if (rpc.metadata.versionCode() >= 241100000) {
                            val data = Bundle()
                            data.putBoolean("proxy_retention", proxyEnabled)
                            val manager = MessengerClient.getInstance(rpc.context)
                            // The id is taken under the manager's lock so concurrent senders get
                            // distinct ids; the post-increment hands out the old value.
                            val requestId: Int = synchronized(manager) {
                                manager.nextRequestId++
                            }
                            manager.send(OneWayRequest(requestId, 4, data))
                        } else {
                            Tasks.forException<Void?>(IOException("SERVICE_NOT_AVAILABLE"))
                        }
                        task.addOnSuccessListener(
                            DirectExecutor(),
                            ProxyRetentionListener(context, proxyEnabled)
                        )
                    }
                }
                if (messaging.f()) {
                    messaging.e()
                }
            }
            19 -> {
                val request = target as IntentProcessor.Request
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.intent.action + " finishing."
                )
                // trySetResult leaves an already completed task unchanged, so this timeout does no
                // harm when processing finished first.
                request.completion.trySetResult(null)
            }
            20 -> {
                val readRunnable = target as MetadataStore.SerializingWriter
                var references: Map<*, *>? = null
                // Clearing queuedWrite first lets another write be queued while this one is
                // running.
                readRunnable.queuedWrite.set(null)
                synchronized(readRunnable) {
                    // Only a marked holder has unsaved changes; when it is unmarked, references
                    // stays null and nothing is written.
                    if (readRunnable.data.isMarked) {
                        val reference = readRunnable.data.reference
                        synchronized(reference) {
                            // The entries are copied under the map's own lock into an unmodifiable
                            // snapshot, so later edits to the map cannot change what gets written.
                            references = Collections.unmodifiableMap(
                                HashMap(reference.entries)
                            )
                        }
                        // The mark is cleared but the same map is kept, so the next change only
                        // has to set the mark again.
                        readRunnable.data.set(readRunnable.data.reference, false)
                    }
                }
                if (references != null) {
                    val cache = readRunnable.outer
                    // The file write happens outside both locks, so other threads are not blocked
                    // while the I/O runs.
                    cache.fileStore.writeKeyData(cache.sessionId, references!!, readRunnable.isInternal)
                }
            }
            21 -> {
                val controller = target as ScreenController
                controller.update()
            }
            23 -> {
                val startTrace = target as AppStartTrace
                // The null check and the assignment that follows it let a second run on the same
                // trace skip the whole block.
                if (startTrace.n == null) {
                    startTrace.n = Timer()
                    val systemTime = startTrace.c().a
                    val builder = startTrace.d
                    builder.setStartTime(systemTime)
                    builder.setDuration(startTrace.c().b(startTrace.n!!))
                    startTrace.e(builder)
                }
            }
            24 -> {
                val recyclerView = target as CalreRioRecyclerView
                // Position 0 brings the list back to its first item.
                recyclerView.scrollToPosition(0)
            }
            25 -> {
                // Nothing to run for this action.
            }
            26 -> {
                val floatingDialogFragment = target as FloatingDialog
                floatingDialogFragment.finish(true)
            }
            else -> {
                // Kind 27: the YouTube page reported that the video paused.
                val player = target as PlayerWebView
                val listener = player.getMPlayerEventListener()
                // With no listener attached, the event is dropped.
                if (listener != null) {
                    // Only the Paused event is sent here; this branch never produces any other
                    // player event.
                    listener.onPlayerEvent(PlayerEvent.Paused)
                }
            }
        }
    }
}
