/*
 * One class plays several roles, chosen by the constructor and recorded in `tag`. They include a
 * Gson response parser, a chain of stack-trace trimmers, a bounds-to-value resolver, a pair of
 * ordered key sets, a string pair and a trigger-failure handler. The untyped slots `first` and
 * `second` hold each role's state, and every method casts them to the types its role stored. A
 * method meant for another role therefore throws ClassCastException. Only tag 5 changes equals,
 * hashCode and toString; other tags keep identity behaviour.
 */
package app.zipline.bridge

import app.collections.OrderedSet
import app.galois.GaloisField
import app.galois.GaloisPoly
import app.keys.EntryKey
import app.measurement.AppContext
import app.measurement.DelayedTask
import app.measurement.FeatureFlags
import app.measurement.MeasurementLog
import app.measurement.RequestProcessor
import app.pairs.ValuePair
import app.parsing.ResponseParser
import app.provider.ValueProvider
import app.refs.KeyRef
import app.stacktrace.StackTraceTrimmer
import app.support.FallbackTrimmer
import app.values.ValueBounds
import com.google.android.gms.common.api.internal.x_2
import com.google.android.gms.measurement.internal.zzno
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.k_2
import com.google.gson.stream.JsonToken
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.Collections
import okhttp3.ResponseBody

/**
 * The primary constructor takes `second` before `first`, so this(7, adapter, gson) puts the Gson
 * in `first` and the adapter in `second`.
 */
class TaggedVariant(
    val tag: Int,
    second: Any?,
    first: Any?
) : StackTraceTrimmer, OnCompleteListener<Any>, ResponseParser {

    var first: Any? = first
    var second: Any? = second

    constructor(tag: Int, flag: Boolean) : this(tag, null, null)

    /**
     * Tag 0 keeps value in `first` and a copy of serviceNames in `second`; encodedResult is not
     * stored.
     */
    constructor(value: Any?, encodedResult: String, serviceNames: List<*>) : this(0, serviceNames.toList(), value)

    /**
     * Tag 10 holds the trimmer array in `first` and, in `second`, the fallback trimmer that
     * trimStackTrace uses last.
     */
    constructor(trimmers: Array<StackTraceTrimmer>) : this(10, FallbackTrimmer(14), trimmers)

    constructor(gson: Gson, adapter: TypeAdapter<*>) : this(7, adapter, gson)

    constructor(field: GaloisField) : this(3, ArrayList<GaloisPoly>(), field) {
        (second as ArrayList<GaloisPoly>).add(GaloisPoly(field, intArrayOf(1)))
    }

    constructor(provider: ValueProvider) : this(9, provider, ValueBounds<Any?>())

    /**
     * The slot contents depend on the value. For 8, `first` is a buffer with 512 bytes of initial
     * capacity and `second` a DataOutputStream writing into it. For 9, `first` is a fresh
     * ValueBounds and `second` stays null. Any other value gets two empty KeyRef sets, `first`
     * ordered BY_KEY and `second` BY_ID, which contains and collectMatching read.
     */
    constructor(i: Int) : this(i, null, null) {
        when (i) {
            8 -> {
                val byteArrayOutputStream = ByteArrayOutputStream(512)
                first = byteArrayOutputStream
                second = DataOutputStream(byteArrayOutputStream)
            }

            9 -> {
                first = ValueBounds<Any?>()
                second = null
            }

            else -> {
                first = OrderedSet<KeyRef>(Collections.emptyList(), KeyRef.BY_KEY)
                second = OrderedSet<KeyRef>(Collections.emptyList(), KeyRef.BY_ID)
            }
        }
    }

    /**
     * Reads exactly one value with the adapter, and any tokens left after it throw. The finally
     * block closes the body whether reading succeeds or fails.
     */
    override fun parseResponseBody(responseBody: Any): Any? {
        var json: Any? = null
        val r = responseBody as ResponseBody
        val u = r.charStream()

        val context: Gson = first as Gson
        val jsonReader = context.newJsonReader(u)
        try {
            val delegate: TypeAdapter<Any?> = second as TypeAdapter<Any?>
            val result: Any? = delegate.read(jsonReader)
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw k_2("JSON document was not fully consumed.")
            }
            json = result
        } finally {
            r.close()
        }
        return json
    }

    /**
     * Traces of 1024 frames or fewer come back unchanged. Longer ones go through the trimmers in
     * order until one yields at most 1024 frames, and the fallback trims the last result if none
     * does. Example: 3000 frames, the first trimmer gives 2000 and the second gives 900, so the
     * loop stops and returns 900 frames.
     */
    override fun trimStackTrace(element: Array<StackTraceElement>): Array<StackTraceElement> {
        if (element.size <= 1024) {
            return element
        }
        val transformers = first as Array<StackTraceTrimmer>
        var result = element
        for (i in transformers.indices) {
            val transformer = transformers[i]
            if (result.size <= 1024) {
                break
            }
            result = transformer.trimStackTrace(element)
        }
        return if (result.size > 1024) (second as FallbackTrimmer).trimStackTrace(result) else result
    }

    fun clear() {
        first = null
        second = null
    }

    /**
     * Finds the first entry at or after a probe with this key and id 0 in `first`'s order and
     * reports whether its key is the one asked for; an empty tail gives false.
     */
    fun contains(key: EntryKey): Boolean {
        val probe = KeyRef(key, 0)
        val iterator = (first as OrderedSet<KeyRef>).iteratorFrom(probe)
        return iterator.delegate.hasNext() && (iterator.next() as KeyRef).key == key
    }

    fun resolve(bounds: ValueBounds<*>): Any? {
        return (second as ValueProvider).getValue(bounds)
    }

    /**
     * For tag 5, equality is tested against a ValuePair rather than another TaggedVariant,
     * matching first to first and second to second.
     */
    override fun equals(other: Any?): Boolean {
        return if (tag == 5) {
            if (other !is ValuePair<*, *>) false else other.first == first as String? && other.second == second as String?
        } else {
            super.equals(other)
        }
    }

    /**
     * Overwrites the single ValueBounds in `first` and passes it to the provider in `second`. The
     * same instance is reused on every call, so a provider that keeps it will see it change on the
     * next call.
     */
    fun populateAndCreate(
        start: Float,
        end: Float,
        p1: Any?,
        p2: Any?,
        paddingStart: Float,
        paddingEnd: Float,
        infoWindowOffset: Float
    ): Any? {
        first.let {
            val bounds = it as ValueBounds<Any?>
            bounds.start = start
            bounds.end = end
            bounds.startValue = p1
            bounds.endValue = p2
            bounds.paddingStart = paddingStart
            bounds.paddingEnd = paddingEnd
            bounds.infoWindowOffset = infoWindowOffset
        }
        return resolve(first as ValueBounds<Any?>)
    }

    /**
     * Reads `second` as a RequestProcessor and `first` as the failed trigger. It clears inProgress
     * first; with TRIGGER_RETRY off, it resumes the queue and logs without requeueing the trigger.
     */
    fun handleRegisterFailure(throwable: Throwable) {
        val processor: RequestProcessor = second as RequestProcessor
        processor.ensureInitialized()
        processor.inProgress = false
        val context = processor.host as AppContext
        if (!context.config.isEnabled(null, FeatureFlags.TRIGGER_RETRY)) {
            processor.processQueue()
            processor.logger().error.log("registerTriggerAsync failed with throwable", throwable)
            return
        }
        // 1: retry later, 2: retry with a growing delay, 3: drop the trigger
        val kind = if (context.config.isEnabled(null, FeatureFlags.TRIGGER_ERROR_CLASSIFICATION)) {
            val message = throwable.message
            processor.backgroundBlocked = false
            if (message != null) {
                // An IllegalStateException, a message mentioning "garbage collected" or a
                // ServiceUnavailableException gives code 1, and it sets backgroundBlocked when the
                // message mentions "Background". A SecurityException not ending in
                // READ_DEVICE_CONFIG gives code 3.
                if (throwable is IllegalStateException || message.contains("garbage collected") ||
                    throwable.javaClass.simpleName == "ServiceUnavailableException"
                ) {
                    if (message.contains("Background")) {
                        processor.backgroundBlocked = true
                    }
                    1
                } else if (throwable is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                    3
                } else {
                    2
                }
            } else {
                2
            }
        } else {
            2
        }
        val trigger = first as zzno
        // Subtracting 1 maps codes 1 to 3 onto branches 0 to 2.
        when (kind - 1) {
            0 -> {
                processor.logger().warn.log(
                    MeasurementLog.wrap(context.identity().appId()),
                    "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                    MeasurementLog.wrap(throwable.toString())
                )
                // A retriable error resets the backoff and requeues the trigger without scheduling
                // a retry task here.
                processor.retryDelaySeconds = 1
                processor.pendingTriggers().add(trigger)
            }

            1 -> {
                processor.pendingTriggers().add(trigger)
                // Backoff trace: starting at 1, successive failures schedule retries after 1, 2,
                // 4, 8, 16 and 32 seconds, doubling each time. The next failure finds 64, resets
                // it to 1 and returns without scheduling, though the trigger stays queued.
                if (processor.retryDelaySeconds > 32) {
                    processor.retryDelaySeconds = 1
                    processor.logger().warn.log(
                        MeasurementLog.wrap(context.identity().appId()),
                        "registerTriggerAsync failed. May try later. App ID, throwable",
                        MeasurementLog.wrap(throwable.toString())
                    )
                    return
                }
                processor.logger().warn.log(
                    "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                    MeasurementLog.wrap(context.identity().appId()),
                    MeasurementLog.wrap(processor.retryDelaySeconds.toString()),
                    MeasurementLog.wrap(throwable.toString())
                )
                val delay = processor.retryDelaySeconds
                // The retry task is created once and reused for later schedules.
                if (processor.retryTask == null) {
                    processor.retryTask = DelayedTask(processor, context, 0)
                }
                processor.retryTask!!.schedule((delay * 1000).toLong())
                processor.retryDelaySeconds = processor.retryDelaySeconds shl 1
            }

            2 -> {
                processor.logger().error.log(
                    MeasurementLog.wrap(context.identity().appId()),
                    "registerTriggerAsync failed. Dropping URI. App ID, Throwable",
                    throwable
                )
                // Stores trigger.c mapped to trigger.b in the saved entries, then resets backoff
                // and resumes the queue; this trigger is not requeued.
                val entries = processor.store().loadEntries()
                entries.put(trigger.c, trigger.b)
                processor.store().saveEntries(entries)
                processor.retryDelaySeconds = 1
                processor.processQueue()
            }
        }
    }

    /**
     * Walks `second` from a probe with id i and collects keys of consecutive entries with that id,
     * stopping at the first other id. Each match is removed from both sets by reassigning the
     * slots, keeping the two orderings in step.
     */
    fun collectMatching(i: Int): OrderedSet<EntryKey> {
        val key = KeyRef(EntryKey.empty(), i)
        val iterator = (second as OrderedSet<KeyRef>).iteratorFrom(key)
        var buffer = EntryKey.EMPTY_SET
        while (iterator.delegate.hasNext()) {
            val entry = iterator.next() as KeyRef
            if (entry.id != i) {
                break
            }
            buffer = buffer.insert(entry.key)
            first = (first as OrderedSet<KeyRef>).remove(entry)
            second = (second as OrderedSet<KeyRef>).remove(entry)
        }
        return buffer
    }

    /**
     * For tag 5, the hash XORs both strings' hashes, with null counting as 0, so equal strings
     * such as ("a", "a") hash to 0.
     */
    override fun hashCode(): Int {
        return if (tag == 5) {
            (if (first as String? == null) 0 else (first as String?).hashCode()) xor
                (if (second as String? == null) 0 else (second as String?).hashCode())
        } else {
            super.hashCode()
        }
    }

    /**
     * Once the task finishes, removes the TaskCompletionSource in `first` from the `b` collection
     * of the object in `second`.
     */
    override fun onComplete(task: Task<Any>) {
        (second as x_2<*>).b.remove(first as TaskCompletionSource<*>)
    }

    override fun toString(): String {
        return if (tag == 5) {
            "Pair{" + (first as String?) + " " + (second as String?) + "}"
        } else super.toString()
    }

}
