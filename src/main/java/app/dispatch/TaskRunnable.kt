/*
 * Executes one deferred job chosen by an integer kind, casting payload to the type that kind
 * expects, so a mismatched pair fails with ClassCastException. Kinds 0 to 21 each have a branch,
 * and every other value runs the payload as a DeferredAction. The branches span ad video callbacks
 * and metrics, a remote config download cached to disk, and periodic local-store maintenance that
 * reschedules itself on a work queue. They also cover a one-time overlay migration and schema
 * upgrade, emoji font loading, lifecycle dispatch, frame-callback pumping and an app-start trace
 * record.
 */
package app.dispatch

import adcore.DisplayAd
import logging.Logger
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.View

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle

import asyncutil.TraceLog
import asyncutil.WorkQueue
import auth.UserId
import callbacks.DispatchSupplier
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.facebook.GraphRequest
import com.facebook.login.DeviceAuthDialog
import com.google.firebase.perf.metrics.AppStartTrace
import com.ogury.cm.util.async.BackgroundScheduler
import deferred.DeferredAction
import emojidata.MetadataReader
import featureflags.PlatformFlags
import frameanim.FrameCallbackAdapter
import frameanim.FrameScheduler
import jobs.BackgroundJob
import localstore.GarbageCollection
import localstore.IndexBackfill
import localstore.LocalDocuments
import localstore.MigrationRowCallback
import localstore.OverlayMigration
import localstore.SchemaUpgrade
import localstore.SqliteMutationQueue
import logging.ErrorLogger
import logging.MetricsRecorder
import logging.LogDestination
import logging.LogSeverity
import media.MediaUpdater
import metricsbuilder.MetricEventBuilder
import metricsmodel.MetricEvent
import metricsmodel.VideoCompletedMetric
import perfproto.ProcessState
import perfproto.TraceRecord
import playback.PlaybackMonitor
import startup.ContextTask
import suppliers.StoreSupplier
import timers.IdleTimer
import typefaces.FontFiles
import typefaces.TypefaceBuilder
import videoout.VideoOutput

import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Runs one of several deferred actions on [payload], selected by [kind]. */
class TaskRunnable(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Only the callback is kept, paired with kind 16, and the branch for kind 16 casts it on to
     * GraphRequest.e_2.
     */
    constructor(callback: GraphRequest.b_2, current: Long, max: Long) : this(callback, 16)

    override fun run() {
        when (kind) {
            0 -> {
                val container = payload as AdWebContainer
                val videoEvents = container.videoEvents
                // The completion time is read before the listener runs, so time spent in
                // onVideoCompleted is not part of the recorded timestamp.
                val currentTimeMillis = System.currentTimeMillis()
                val ad = videoEvents.callbacks.outer
                val listener = ad.listener
                // A null listener skips the callback, but the metric below is still recorded.
                listener?.onVideoCompleted(DisplayAd.wrap(ad))
                val eventId = videoEvents.eventId
                val builder = MetricEventBuilder(15, false)
                builder.setEventId(videoEvents.eventId)
                val videoCompleted = VideoCompletedMetric(currentTimeMillis)
                (builder.event as MetricEvent).videoCompleted = videoCompleted
                MetricsRecorder.Companion.record(builder, eventId)
            }
            1 -> {
                val apsConfigLoader = payload as ApsConfigLoader
                try {
                    // The file name is both passed to baseUrl and appended to its result to form
                    // the request URL.
                    val url = ConfigUrls.baseUrl("aps_mobile_client_config.json") + "aps_mobile_client_config.json"
                    val httpRequest = HttpRequest(url)
                    httpRequest.headers = RequestDefaults.headers()
                    httpRequest.execute()
                    // Any status other than 200 throws into the outer catch, which logs it, so
                    // neither the file nor applyConfig sees a failed response.
                    if (httpRequest.responseCode != 200) {
                        throw RuntimeException("resource aps_mobile_client_config.json not available")
                    }
                    val response = httpRequest.responseBody
                    if (PlatformFlags.FILE_WRITE_ENABLED.isEnabled()) {
                        val filesDir = AppContextHolder.context.filesDir
                        var tempFile: File? = null
                        try {
                            // The response goes to a temporary file in filesDir first and is then
                            // renamed onto the config path. The old config file is deleted only
                            // after the write has succeeded.
                            tempFile = File.createTempFile("temp", "json", filesDir)
                        } catch (e: Exception) {
                            Logger.error("Z", "Error creating the temporary file")
                        }
                        var written = false
                        try {
                            val writer: Writer = FileWriter(tempFile)
                            writer.use { it.write(response) }
                            written = true
                        } catch (e: Exception) {
                            Logger.error("Z", "Error creating the temporary file")
                        }
                        val destFile = File(filesDir.absolutePath + "/config/aps_mobile_client_config.json")
                        // If the write failed, written stays false and both the delete and the
                        // rename are skipped, which leaves any existing config file untouched.
                        if (written && destFile.exists()) {
                            destFile.delete()
                        }
                        if (written && !tempFile!!.renameTo(destFile)) {
                            DebugLog.debug("Rename failed")
                        }
                    }
                    // applyConfig receives the response whether or not it was saved, and also when
                    // the file-write flag is off.
                    apsConfigLoader.applyConfig(response)
                } catch (e: Exception) {
                    ErrorLogger.log(LogSeverity.FATAL, LogDestination.EXCEPTION, "Error loading the configuration from web", e)
                }
            }
            2 -> {
                val deviceAuthDialog = payload as DeviceAuthDialog
                deviceAuthDialog.y0()
            }
            3 -> {
                val monitor = payload as PlaybackMonitor
                // Nothing happens below 300,000 ms of elapsed time (five minutes). At or above
                // that value the limit flag is set and the counter restarts at zero, so 300,000
                // triggers while 299,999 does not.
                if (monitor.elapsedMs >= 300_000L) {
                    monitor.listener.outer.limitReached = true
                    monitor.elapsedMs = 0L
                }
            }
            4 -> {
                // With a core size of 0, a maximum of 1, a keep-alive of 0 and an unbounded queue,
                // the task runs on at most one worker thread, which may exit as soon as the queue
                // is empty.
                val executor = ThreadPoolExecutor(
                    0, 1, 0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue<Runnable>(),
                )
                val context = payload as Context
                executor.execute(ContextTask(context, 0))
            }
            5 -> {
                val updater = payload as MediaUpdater
                updater.update()
            }
            6 -> {
                val scheduler = payload as IndexBackfill.BackfillScheduler
                val backfill = scheduler.outer
                val supplier = DispatchSupplier(backfill, 8)
                // The transaction result is cast to Int as the count of documents written and then
                // logged.
                val documentsWritten = backfill.persistence.runTransaction("Backfill Indexes", supplier) as Int
                TraceLog.debug("IndexBackfiller", "Documents written: %s", documentsWritten)
                val interval = IndexBackfill.backfillIntervalMs
                // Re-queues itself with the same scheduler and kind 6, so backfill repeats every
                // backfillIntervalMs. An exception from the transaction leaves this line
                // unreached, and the cycle then stops.
                scheduler.queue.schedule(WorkQueue.TimerKind.INDEX_BACKFILL, interval, TaskRunnable(scheduler, 6))
            }
            7 -> {
                val garbageCollector = payload as GarbageCollection.GcScheduler
                val dataStore = garbageCollector.dataStore
                val collection = garbageCollector.outer
                val supplier = StoreSupplier(dataStore, collection)
                val results = dataStore.persistence.runTransaction("Collect garbage", supplier) as GarbageCollection.GcResults
                // hasRun is set only after the transaction returns, and the same kind-7 task is
                // queued again after gcIntervalMs, which keeps collection periodic.
                garbageCollector.hasRun = true
                val interval = GarbageCollection.gcIntervalMs
                garbageCollector.queue.schedule(WorkQueue.TimerKind.GARBAGE_COLLECTION, interval, TaskRunnable(garbageCollector, 7))
            }
            8 -> {
                // A one-element array is handed to MigrationRowCallback so that a value it sets in
                // flag[0] can be read here after the query.
                val flag = arrayOf(false)
                val db = (payload as OverlayMigration).store
                db.query("SELECT migration_name FROM data_migrations").forEach(MigrationRowCallback(flag))
                // All the migration work and the row deletion run only when flag[0] is true after
                // scanning data_migrations.
                if (flag[0]) {
                    val userIds = HashSet<String>()
                    db.query("SELECT DISTINCT uid FROM mutation_queues").cursor().use { cursor ->
                        while (cursor.moveToNext()) {
                            userIds.add(cursor.getString(0))
                        }
                    }
                    // For each distinct user, keys from all of that user's mutation batches are
                    // gathered into a set, so a key touched by several batches is recalculated
                    // only once.
                    for (uid in userIds) {
                        val user = UserId(uid)
                        val mutationQueue = db.mutationQueueFor(user, db.indexManagerFor(user))
                        val keys = HashSet<Any?>()
                        for (batch in (mutationQueue as SqliteMutationQueue).allBatches()) {
                            keys.addAll(batch.keys())
                        }
                        val overlayCache = db.overlayCacheFor(user)
                        val indexManager = db.indexManagerFor(user)
                        val documentCache = db.documentCache
                        @Suppress("UNCHECKED_CAST")
                        LocalDocuments(documentCache, mutationQueue, overlayCache, indexManager)
                            .recalculateOverlays(documentCache.getAll(keys as Set<Nothing>))
                    }
                    // The BUILD_OVERLAYS row is deleted only after every user's overlays were
                    // recalculated, so an exception partway through leaves the row in place.
                    db.execute(
                        "DELETE FROM data_migrations WHERE migration_name = ?",
                        "BUILD_OVERLAYS",
                    )
                }
            }
            9 -> {
                val upgrade = payload as SchemaUpgrade
                // These plain CREATE statements have no IF NOT EXISTS, so they fail when a table
                // or the index already exists. The upgrade must therefore run at most once per
                // database, and only after remote_documents has its read_time columns.
                upgrade.db.execSQL("CREATE TABLE index_configuration (index_id INTEGER, collection_group TEXT, index_proto BLOB, PRIMARY KEY (index_id))")
                upgrade.db.execSQL("CREATE TABLE index_state (index_id INTEGER, uid TEXT, sequence_number INTEGER, read_time_seconds INTEGER, read_time_nanos INTEGER, document_key TEXT, largest_batch_id INTEGER, PRIMARY KEY (index_id, uid))")
                upgrade.db.execSQL("CREATE TABLE index_entries (index_id INTEGER, uid TEXT, array_value BLOB, directional_value BLOB, document_key TEXT, PRIMARY KEY (index_id, uid, array_value, directional_value, document_key))")
                upgrade.db.execSQL("CREATE INDEX read_time ON remote_documents(read_time_seconds, read_time_nanos)")
            }
            10 -> {
                val holder = payload as ComponentActivity.f_2
                val task = holder.b
                // The task runs once: b is cleared after it returns, so a later run finds null and
                // does nothing, and if run() throws, b is left set.
                if (task != null) {
                    task.run()
                    holder.b = null
                }
            }
            11 -> {
                val loader = payload as androidx.emoji2.text.k_2.b_2
                // Checking h under the d lock lets the load stop before any work when no callback
                // is set.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val fontResult = loader.c()
                    val resultCode = fontResult.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any non-zero result code, including 2, throws into the catch below, which
                    // passes the error to h.a instead of h.b.
                    if (resultCode != 0) {
                        throw RuntimeException(
                            "fetchFonts result is not OK. ($resultCode)"
                        )
                    }
                    val metadataRepo = try {
                        // Each beginSection is matched by an endSection in a finally block, so the
                        // trace sections stay balanced even when building the typeface or reading
                        // metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceBuilder.impl.create(loader.a, arrayOf(fontResult), 0)
                        val buffer = FontFiles.map(loader.a, fontResult.uri)
                        // A null typeface or a null mapped buffer is treated as a failure rather
                        // than producing an empty result.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            val metadata = MetadataReader.read(buffer)
                            androidx.emoji2.text.l_2(typeface, metadata)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.d) {
                        val callback = loader.h
                        callback?.b(metadataRepo)
                    }
                    // b() runs after both the success and the failure callback, so it follows
                    // every load that got past the early return.
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        val callback = loader.h
                        callback?.a(e)
                    }
                    loader.b()
                }
            }
            12 -> {
                val lifecycleOwner = payload as androidx.lifecycle.y_2
                val resumedCount = lifecycleOwner.b
                val registry = lifecycleOwner.f
                // The b == 0 check runs first so that c, once set here, lets the a == 0 check
                // dispatch ON_STOP in the same run. For example, b = 0 and a = 0 send ON_PAUSE
                // then ON_STOP, while b = 1 and a = 0 send ON_STOP only if c was already true.
                if (resumedCount == 0) {
                    lifecycleOwner.c = true
                    registry.f(Lifecycle.Event.ON_PAUSE)
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    registry.f(Lifecycle.Event.ON_STOP)
                    lifecycleOwner.d = true
                }
            }
            13 -> {
                val job = payload as BackgroundJob
                BackgroundScheduler.a(job)
            }
            14 -> {
                val listener = payload as VideoOutput.Listener
                listener.outer.notifier.notifyChange()
            }
            15 -> {
                val timeout = payload as com.dailymotion.player.android.sdk.timeout.c_2
                com.dailymotion.player.android.sdk.timeout.c_2.a(timeout)
            }
            16 -> {
                val callback = payload as GraphRequest.b_2 as GraphRequest.e_2
                callback.a()
            }
            17 -> {
                val toolbar = payload as Toolbar
                val presenter = toolbar.M
                val menuItemImpl: androidx.appcompat.view.menu.h? = presenter?.b
                // The collapse happens only when both the toolbar's M value and its b item are
                // non-null.
                menuItemImpl?.collapseActionView()
            }
            18 -> {
                val apsInterstitialActivity = payload as ApsInterstitialActivity
                val view = apsInterstitialActivity.findViewById<View>(2131362925)
                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the view is hidden when c()
                // returns true and shown otherwise.
                val visibility = if (apsInterstitialActivity.c()) 4 else 0
                view.visibility = visibility
            }
            19 -> {
                val dispatcher = (payload as FrameScheduler).dispatcher
                // frameTime is passed to every doFrame call, while currentTime is the separate
                // clock read that decides whether delayed callbacks are due.
                val frameTime = SystemClock.uptimeMillis()
                val scheduler = dispatcher.outer
                val currentTime = SystemClock.uptimeMillis()
                var index = 0
                // The size is re-read on each pass, so callbacks appended during doFrame are also
                // visited in this frame, and null slots are skipped.
                while (index < scheduler.callbacks.size) {
                    val callback = scheduler.callbacks.get(index)
                    if (callback != null) {
                        val delayedStartTimes = scheduler.delayedStartTimes
                        val startTime = delayedStartTimes.get(callback)
                        if (startTime != null) {
                            // A delayed callback runs only once its start time has passed.
                            if (startTime < currentTime) {
                                delayedStartTimes.remove(callback)
                                callback.doFrame(frameTime)
                            }
                        } else {
                            callback.doFrame(frameTime)
                        }
                    }
                    index++
                }
                val callbacks = scheduler.callbacks
                if (scheduler.listDirty) {
                    // Walking from the end lets removeAt drop null slots without shifting the
                    // indexes still to be checked.
                    for (i in callbacks.size - 1 downTo 0) {
                        if (callbacks.get(i) == null) {
                            callbacks.removeAt(i)
                        }
                    }
                    // The duration-scale listener is unregistered only when the list is empty and
                    // ValueAnimator's unregister method exists, which requires API level 33 or
                    // higher.
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val scaleWatcher = scheduler.scaleWatcher
                        ValueAnimator.unregisterDurationScaleChangeListener(scaleWatcher.listener)
                        scaleWatcher.listener = null
                    }
                    scheduler.listDirty = false
                }
                // A new frame callback is posted only while callbacks remain, so an empty list
                // ends the per-frame loop.
                if (callbacks.size > 0) {
                    val frameProvider = scheduler.frameProvider
                    val frameTask = scheduler.frameTask
                    frameProvider.choreographer.postFrameCallback(FrameCallbackAdapter(frameTask))
                }
            }
            20 -> {
                val timer = payload as IdleTimer
                val handle = timer.handle
                if (handle != null) {
                    val task = handle.task
                    // A handle is cancelled only if its task has neither finished nor been
                    // cancelled, while pendingTask is cleared in every case.
                    if (!task.finished && !task.cancelled) {
                        handle.cancel()
                    }
                }
                timer.pendingTask = null
            }
            21 -> {
                val trace = payload as AppStartTrace
                // The root record _as takes its start from trace.b() and its duration from that
                // value measured against k. The child _astui is measured the same way against i.
                // When j is set, _astfd is measured from i against j and _asti from j against k,
                // which is why the list is sized for three children.
                val builder = TraceRecord.newBuilder()
                builder.setName("_as")
                builder.setStartTime(trace.b().a)
                builder.setDuration(trace.b().b(trace.k))
                val subtraces = ArrayList<TraceRecord>(3)
                val uiBuilder = TraceRecord.newBuilder()
                uiBuilder.setName("_astui")
                uiBuilder.setStartTime(trace.b().a)
                uiBuilder.setDuration(trace.b().b(trace.i))
                subtraces.add(uiBuilder.build() as TraceRecord)
                if (trace.j != null) {
                    val drawBuilder = TraceRecord.newBuilder()
                    drawBuilder.setName("_astfd")
                    drawBuilder.setStartTime(trace.i.a)
                    drawBuilder.setDuration(trace.i.b(trace.j))
                    subtraces.add(drawBuilder.build() as TraceRecord)
                    val initBuilder = TraceRecord.newBuilder()
                    initBuilder.setName("_asti")
                    initBuilder.setStartTime(trace.j.a)
                    initBuilder.setDuration(trace.j.b(trace.k))
                    subtraces.add(initBuilder.build() as TraceRecord)
                }
                // copyOnWrite runs before each direct change to builder.instance, so messages
                // already built from that instance are not altered.
                builder.copyOnWrite()
                TraceRecord.addAllChildren(builder.instance, subtraces)
                val session = trace.q.a()
                builder.copyOnWrite()
                TraceRecord.addSessionInfo(builder.instance, session)
                val record = builder.build()
                trace.b.c(
                    record,
                    ProcessState.FOREGROUND_BACKGROUND,
                )
            }
            else -> {
                // Any kind outside 0 to 21, including negative values, reaches this branch.
                val action = payload as DeferredAction
                DeferredAction.execute(action)
            }
        }
    }
}
