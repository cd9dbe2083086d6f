/*
 * Implements seven callback interfaces in one class holding two untyped values, first and second,
 * which each method casts to what it needs, so the creator must supply objects that match the
 * interface that will be called. The methods share no state beyond those two values. One hands a
 * fetched file to a waiting slave, one reads consent data into refs, one turns a 200 contact
 * response into an update, one records dropped-event counts, one runs LRU garbage collection, and
 * two task continuations cache a config container or clear a pending request key.
 */
package app.tasks

import logging.Logger
import android.util.SparseArray
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import contact.ContactData
import contact.ContactUpdate
import files.FileFetcher
import filefetch.FetchCoordinator
import filefetch.FetchTask
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import items.ItemSource
import java.io.File
import kotlin.jvm.internal.Ref
import localstore.DocumentSequenceCollector
import localstore.LocalStore
import localstore.LruDelegate
import localstore.LruGarbageCollector
import localstore.TargetData
import localstore.TargetSequenceCollector
import metrics.DroppedEvent
import net.ResponseParser
import requests.RequestTracker
import support.DebugLog
import support.Supplier
import sync.SyncGuard
import upload.Uploader

class MultiTaskCallback(val first: Any?, val second: Any?) :
    SuccessContinuation<Void, com.google.firebase.remoteconfig.internal.b_2?>, SyncGuard.CriticalSection, Supplier,
    ResponseParser, Continuation<Any?, Any?>, DidomiCallable, FileFetcher.Callback {

    /**
     * Stores the item source as first and the list as second.
     */
    constructor(source: ItemSource?, list: List<*>?) : this(first = source, second = list)

    override fun onFileReady(f: File) {
        val slave = first as FetchCoordinator.Slave
        // The task and file are stored before onReady runs, so the runnable sees both. Without
        // onReady the slave is only updated.
        slave.task = second as FetchTask?
        slave.file = f
        val runnable = slave.onReady

        if (runnable != null) {
            runnable.run()
        }
    }

    override fun call() {
        val consentStringRef = first as Ref.ObjectRef<String?>
        val consentRequiredRef = second as Ref.IntRef
        consentStringRef.element = Didomi.getInstance().getUserStatus().consentString
        // Consent-required is stored as an int, 1 for true and 0 for false.
        consentRequiredRef.element = if (Didomi.getInstance().isConsentRequired()) 1 else 0
    }

    override fun parseResponse(body: String?, headers: Map<*, *>?, status: Int): Any? {
        Logger.verbose(
            "Update contact response status: %s body: %s",
            status,
            body
        )
        // Any status other than 200 yields null, after the status and body are logged.
        if (status == 200) {
            return ContactUpdate(first as String?, second as ContactData?)
        }
        return null
    }

    override fun execute(): Any? {
        val uploader = first as Uploader
        val counts = second as HashMap<*, *>
        val it: MutableIterator<*> = counts.entries.iterator()
        while (it.hasNext()) {
            val entry: MutableMap.MutableEntry<*, *> = it.next() as MutableMap.MutableEntry<*, *>
            // Each map entry becomes one dropped record: its Int value is widened to a Long count
            // and its key is passed as the string argument.
            uploader.metrics.recordDropped(
                (entry.value as Int).toLong(),
                DroppedEvent.Reason.INVALID_PAYLOD,
                entry.key as String?
            )
        }
        return null
    }

    override fun get(): Any? {
        val activeTargets: SparseArray<TargetData> = (first as LocalStore).activeTargets
        val collector = second as LruGarbageCollector
        val params = collector.params
        val delegate = collector.delegate as LruDelegate
        val byteSize = delegate.byteSize()
        val results: LruGarbageCollector.Results
        // 104857600 bytes is 100 × 1024 × 1024. Below it nothing is removed and an empty Results
        // is returned.
        if (byteSize < 104857600L) {
            DebugLog.debug(
                "LruGarbageCollector",
                "Garbage collection skipped; Cache size $byteSize is lower than threshold 104857600"
            )
            results = LruGarbageCollector.Results()
        } else {
            val startTime = System.currentTimeMillis()
            // Collect 10 percent of the sequence numbers, at most 1000.
            var sequenceNumbers = (10 / 100.0f * delegate.targetCount()).toInt()
            if (sequenceNumbers > 1000) {
                DebugLog.debug(
                    "LruGarbageCollector",
                    "Capping sequence numbers to collect down to the maximum of 1000 from $sequenceNumbers"
                )
                sequenceNumbers = 1000
            }
            val countedTargetsTime = System.currentTimeMillis()
            val upperBound: Long
            if (sequenceNumbers == 0) {
                // With nothing to collect, -1 is passed to both removal calls as the upper bound.
                upperBound = -1L
            } else {
                val buffer = LruGarbageCollector.SequenceBuffer(sequenceNumbers)
                delegate.forEachTarget(TargetSequenceCollector(buffer, 0))
                delegate.forEachOrphanedDocument(DocumentSequenceCollector(buffer))
                // The bound is the head of the buffer's queue, taken after every target and
                // orphaned document has been offered to it.
                upperBound = buffer.queue.peek()
            }
            val foundUpperBoundTime = System.currentTimeMillis()
            // Targets are removed first and orphaned documents second, both with the same upper
            // bound; removeTargets also receives the store's active targets.
            val removedTargets = delegate.removeTargets(upperBound, activeTargets)
            val removedTargetsTime = System.currentTimeMillis()
            val removedDocuments = delegate.removeOrphanedDocuments(upperBound)
            val removedDocumentsTime = System.currentTimeMillis()
            DebugLog.debug(
                "LruGarbageCollector",
                "LRU Garbage Collection:\n\tCounted targets in ${countedTargetsTime - startTime}ms\n" +
                    "\tDetermined least recently used $sequenceNumbers sequence numbers in " +
                    "${foundUpperBoundTime - countedTargetsTime}ms\n" +
                    "\tRemoved $removedTargets targets in ${removedTargetsTime - foundUpperBoundTime}ms\n" +
                    "\tRemoved $removedDocuments documents in ${removedDocumentsTime - removedTargetsTime}ms\n" +
                    "Total Duration: ${removedDocumentsTime - startTime}ms"
            )
            // The removal counts and timings appear only in the log, because Results is built with
            // no arguments.
            results = LruGarbageCollector.Results()
        }
        return results
    }

    override fun then(result: Void?): Task<com.google.firebase.remoteconfig.internal.b_2?> {
        val cache = first as BasePlayer
        val container = second as com.google.firebase.remoteconfig.internal.b_2?

        synchronized(cache) {
            // Under the lock on cache, a completed task holding the container is cached, and a
            // second completed task holding the same container is returned.
            cache.containerTask = Tasks.forResult(container)
        }
        return Tasks.forResult(container)
    }

    override fun then(task: Task<Any?>): Any? {
        val tracker = first as RequestTracker
        val key: String? = second as String?

        synchronized(tracker) {
            // The key is removed from pending under the tracker's lock, and the incoming task is
            // returned unchanged so later continuations see the original result.
            tracker.pending.remove(key)
            return task
        }
    }
}
