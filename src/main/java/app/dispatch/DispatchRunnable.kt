/*
 * Runs one deferred call built from a kind, a target and a payload, with the kind choosing the
 * branch and fixing the types that both objects are cast to. Most branches pass the payload to one
 * method on the target. Kind 4 reads the connection type through networkKind and, on API 31 and
 * above, may register a telephony callback. Kind 11 applies a seek map to a media period. Kind 12
 * switches a Firestore sync engine to a new user. Kinds 16 and 17 run a runnable payload, then
 * release a semaphore or complete a result task.
 */
package app.dispatch

import analytics.MetricsReporter
import android.app.job.JobParameters
import android.content.Context
import android.media.AudioManager
import android.media.metrics.PlaybackStateEvent
import android.net.ConnectivityManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.util.Log
import audio.AudioManagerHolder
import audiorenderer.AudioEventDispatcher
import auth.User
import check.Assert
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.ogury.cm.choiceManager.ClientConsentImpl
import com.ogury.ed.internal.k6_2
import core.FirestoreClient
import extractor.SeekMap
import futuretask.ResultTask
import mediautil.CompletionSignal
import mediautil.MediaLog
import mediautil.NetworkTypeObserver
import mediautil.NetworkTypeTelephonyCallback
import mediautil.ObservableValue
import mediautil.PlatformInfo
import model.DocumentKey
import mutation.MutationBatch
import partners.SyncRequestCallback
import partnersync.SyncRequest
import perftransport.EventTransport
import perftransport.PendingEvent
import playerimpl.AudioEventInfo
import playerimpl.PlayerMessage
import playerimpl.PlayerPlaybackException
import playlist.PlaylistTracker
import progressive.SampleMediaPeriod
import remote.StreamCallback
import rpc.RpcCall
import logging.Logger
import util.ThrottledExecutor
import java.util.Arrays

class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    /** Maps the active network to the observer's network type; 0 when it cannot be read. */
    private fun networkKind(c1: Context): Int {
        // Without a connectivity service the result is 0, the same value used when the network
        // cannot be read.
        val c2 = c1.getSystemService("connectivity") as ConnectivityManager?
            ?: return 0
        val activeNetworkInfo = try {
            c2.activeNetworkInfo
        } catch (e1: SecurityException) {
            return 0
        }
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            return when (activeNetworkInfo.type) {
                // For these types the subtype decides the value; for example, type 0 with subtype
                // 13 gives 5, and subtype 20 gives 9 only on API 29 or later, otherwise 0.
                0, 4, 5 -> when (activeNetworkInfo.subtype) {
                    1, 2 -> 3

                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4

                    13 -> 5

                    18 -> 2

                    20 -> if (PlatformInfo.SDK_INT >= 29) 9 else 0

                    else -> 6
                }

                1 -> 2

                6 -> 5

                9 -> 7

                else -> 8
            }
        }
        // No active network, or one that is not connected, gives 1.
        return 1
    }

    override fun run() {
        when (kind) {
            0 -> {
                val input = target as MraidController
                val webView = input.webView
                if (webView != null) {
                    val script = payload as String
                    // The script is evaluated only while the controller still has a web view, and
                    // the callback receives the same script text.
                    webView.evaluateJavascript(script, MraidController.JsCallback(script))
                }
            }

            1 -> {
                val input = target as EventTransport
                val pair = payload as PendingEvent
                input.dispatchEvent(pair.event, pair.appState)
            }

            2 -> {
                val context = target as Context
                AudioManagerHolder.audioManager = context.getSystemService("audio") as AudioManager?
                (payload as CompletionSignal).open()
            }

            3 -> {
                val nonNullApplicationHandler = target as ObservableValue
                val eventHandler0: Any? = payload
                val eventHandler1: Any = nonNullApplicationHandler.value
                nonNullApplicationHandler.value = eventHandler0
                // The old value is swapped out first and the listener hears of the change only if
                // old and new differ; for example, replacing "a" with "a" notifies no one.
                if (!eventHandler1.equals(eventHandler0)) {
                    nonNullApplicationHandler.listener.onChanged(eventHandler1, eventHandler0)
                }
            }

            4 -> {
                var t = (target as NetworkTypeObserver.Receiver).outer
                val c1 = payload as Context
                var a: Int = networkKind(c1)
                // On API 31 and above, a result of 5 is not reported directly: a telephony
                // callback is registered and then unregistered at once, and updateNetworkType(5)
                // is called here only when registration throws.
                if (PlatformInfo.SDK_INT >= 31 && a == 5) {
                    try {
                        val tat = c1.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val Telephony = NetworkTypeTelephonyCallback(t)
                        tat.registerTelephonyCallback(t.executor, Telephony)
                        tat.unregisterTelephonyCallback(Telephony)
                    } catch (e1: RuntimeException) {
                        t.updateNetworkType(5)
                    }
                } else {
                    // Every other result is reported as computed.
                    t.updateNetworkType(a)
                }
            }

            5 -> {
                val message = payload as PlayerMessage
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // The message is marked processed in finally, so it counts as handled even
                        // when handleMessage throws.
                        message.markAsProcessed(true)
                    }
                } catch (e_also: PlayerPlaybackException) {
                    MediaLog.error(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e_also
                    )
                    // The playback exception is logged and then rethrown unchecked, so it still
                    // leaves run.
                    throw RuntimeException(e_also)
                }
            }

            6 -> {
                (target as MetricsReporter).playbackSession.reportPlaybackStateEvent(payload as PlaybackStateEvent)
            }

            7 -> {
                val it: AudioEventDispatcher = target as AudioEventDispatcher
                val sdkInt = PlatformInfo.SDK_INT
                val player = it.listener.outer
                player.eventDispatcher.dispatch(payload as AudioEventInfo)
            }

            8 -> {
                val text = payload as String
                k6_2.a(text, target as k6_2)
            }

            9 -> {
                val nonNullAudioManagerAdapter = target as PlaylistTracker.PlaylistBundle
                // The pending flag is cleared before loading, so the load can ask for another one.
                nonNullAudioManagerAdapter.loadPending = false
                nonNullAudioManagerAdapter.loadPlaylist(payload as Uri)
            }

            10 -> {
                val serviceValue = JobInfoSchedulerService.a
                val input = target as JobInfoSchedulerService
                val jobParameters = payload as JobParameters
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                input.jobFinished(jobParameters, false)
            }

            11 -> {
                val period = target as SampleMediaPeriod
                val seekMap = payload as SeekMap
                // The payload's seek map is used only when there are no metadata headers;
                // otherwise the period becomes unseekable. The duration is still taken from the
                // payload either way.
                period.seekMap = if (period.metadataHeaders == null) seekMap else SeekMap.Unseekable(-9223372036854775807L)
                period.durationUs = seekMap.durationUs
                // The period is live only when its length is unknown and the seek map's duration
                // equals the same sentinel used for the unseekable map.
                val live = !period.lengthKnown && seekMap.durationUs == -9223372036854775807L
                period.live = live
                period.dataType = if (live) 7 else 1
                // A prepared period reports the new source info to its listener; otherwise this
                // may be the step that completes preparation.
                if (period.prepared) {
                    val durationUs = period.durationUs
                    period.listener.onSourceInfoRefreshed(durationUs, seekMap, live)
                } else {
                    period.maybeFinishPrepare()
                }
            }

            12 -> {
                val nonNullApplicationHandler3 = target as FirestoreClient
                Assert.hardAssert(nonNullApplicationHandler3.syncEngine != null, "SyncEngine not yet initialized")
                val user = payload as User
                Logger.debug(
                    "FirestoreClient",
                    "Credential changed. Current user: %s",
                    user.uid
                )
                val syncEngine = nonNullApplicationHandler3.syncEngine
                // The comparison is done before currentUser is replaced, so unchanged reflects the
                // previous user.
                val unchanged = syncEngine.currentUser.equals(user)
                syncEngine.currentUser = user
                if (!unchanged) {
                    // Every task waiting for pending writes fails with CANCELLED, and the map is
                    // cleared so none of them can fire twice.
                    val callbacks = syncEngine.pendingWritesCallbacks
                    val iterator = callbacks.entries.iterator()
                    while (iterator.hasNext()) {
                        @Suppress("UNCHECKED_CAST")
                        for (source in iterator.next().value as List<TaskCompletionSource<Void>>) {
                            val code = FirebaseFirestoreException.Code.CANCELLED
                            source.setException(
                                FirebaseFirestoreException(
                                    "'waitForPendingWrites' task is cancelled due to User change.",
                                    code
                                )
                            )
                        }
                    }
                    callbacks.clear()
                    val localStore = syncEngine.localStore
                    // Batches are read before switchUser and again after both transactions, so the
                    // documents touched by either user's pending writes get re-emitted; example:
                    // old batches on A and B and new batches on B and C give keys A, B and C.
                    val oldBatches: List<MutationBatch> = localStore.mutationQueue.getAllMutationBatches()
                    localStore.switchUser(user)
                    val startIndexManager = IndexManagerStartRunnable(localStore, 3)
                    val persistence = localStore.persistence
                    persistence.runTransaction("Start IndexManager", startIndexManager)
                    persistence.runTransaction("Start MutationQueue", MutationQueueStartRunnable(localStore, 4))
                    val newBatches: List<MutationBatch> = localStore.mutationQueue.getAllMutationBatches()
                    var changedKeys = DocumentKey.EMPTY_KEY_SET
                    for (batches in Arrays.asList(oldBatches, newBatches)) {
                        for (batch in batches) {
                            for (mutation in batch.mutations) {
                                changedKeys = changedKeys.insert(mutation.key)
                            }
                        }
                    }
                    syncEngine.emitNewSnapshots(localStore.localDocuments.getDocuments(changedKeys), null)
                }
                val remoteStore = syncEngine.remoteStore
                // Streams restart whenever the network is enabled, even when the user did not
                // change.
                if (remoteStore.networkEnabled) {
                    Logger.debug("RemoteStore", "Restarting streams for new credential.")
                    remoteStore.restartNetwork()
                }
            }

            13 -> {
                val transitionInfo = target as androidx.fragment.app.e_2.c_2
                val operation = payload as androidx.fragment.app.Q_2.b_2
                transitionInfo.a()
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed")
                }
            }

            14 -> {
                ClientConsentImpl.b(target as ClientConsentImpl, payload as Context)
            }

            15 -> {
                val callback = target as StreamCallback
                val update = payload as RpcCall.Update
                callback.onUpdate(update)
            }

            16 -> {
                val a1 = target as ThrottledExecutor
                (payload as Runnable).run()
                // The semaphore is released only after the payload has run.
                a1.semaphore.release()
            }

            17 -> {
                val a1 = target as Runnable
                val b1 = (payload as ResultTask.Runner).outer
                try {
                    a1.run()
                    // The task completes with null on success or with the caught exception, so a
                    // waiter always gets one outcome for an Exception.
                    b1.set(null)
                } catch (e: java.lang.Exception) {
                    b1.setException(e)
                }
            }

            else -> {
                val partnersSyncRequestCallbackImpl = target as SyncRequestCallback
                val syncRequest = payload as SyncRequest
                partnersSyncRequestCallbackImpl.onRequest(syncRequest)
            }
        }
    }

    /**
     * Builds a kind 8 instance, with the owner as the target and the text as the payload.
     */
    public constructor(text: String?, owner: k6_2?) : this(8, owner, text)
}
