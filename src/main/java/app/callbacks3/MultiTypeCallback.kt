/*
 * Adapts one stored target object to many callback interfaces, so a single instance can be
 * registered wherever any of them is expected. Each interface method casts target to the type it
 * needs. The methods execute, construct and f also branch on the type number set at construction.
 * The model-file path reads a little-endian weight file into named tensors, renames them through a
 * key mapping, builds a model and then processes each rule with it. attachCompleter settles a
 * future from a coroutine job through DeferredCancellationHandler.
 */
package app.callbacks3

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import app.screen.TabbedFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import com.gfk.s2s.s2sExtension.S2SExtension
import com.gfk.s2s.s2sagent.StreamPositionCallback
import li.M_2
import og.f_2
import s4.g_2
import t4.e_2
import y4.J_2
import y4.l_2
import J0.m_2
import c2.q_2
import D.c_2

/**
 * Target must match the interface through which the instance is called; a mismatched target fails
 * with ClassCastException at the cast.
 */
class MultiTypeCallback private constructor(val type: Int, val target: Any?)
    : 	c_2.c_3<Any>,
        m_2.a_2,
        Y4.b_2.a_2,
        StreamPositionCallback,
        ObjectConstructor<Any>,
        OnSuccessListener<Any?>,
        h8.a_2.a_3,
        DidomiCallable,
        mg.b_2,
        TabLayoutMediator.TabConfigurationStrategy,
        g_2.a_2,
        J_2.b_2
{
    // Sets type 12 and keeps the list, which apply later reads as the ids to collect.
    constructor(list: List<String>): this(12, list)
    // Sets type 1 and stores only value; eventTime is not kept.
    constructor(eventTime: O0.b_2.a_2, value: N0.g_2) : this(1, value)
    // Takes the same two values as the primary constructor in reverse order.
    constructor(target: Any?, type: Int): this(type, target)
    override fun a(bundle: Bundle?, error: j4.h?) {
        (target as l_2).t0(bundle, error)
    }
    override fun onCallback(): Int? = S2SExtension.a(target as S2SExtension)
    // Does nothing unless all three stages succeed: parse the file into tensors, rename their
    // keys, build a model.
    override fun b(pModel: File) {
        val handlers = target as ArrayList<t4.c_2.b_2>
        // File layout: 4-byte little-endian JSON length, JSON of tensor shapes, then the float data.
        var weights: HashMap<String, t4.a_2>? = null
        // When D4.a_2.b returns true for e_2, parsing is skipped, weights stays null and nothing
        // else runs.
        if (!D4.a_2.b(e_2::class.java)) {
            try {
                val stream: InputStream = FileInputStream(pModel)
                // available() sets the buffer size, and readFully then reads exactly that many
                // bytes.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // A file shorter than 4 bytes has no length header, so weights stays null.
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = header.int
                    var offset = jsonLength + 4
                    // A header length that points past the end of the buffer skips parsing.
                    if (available >= offset) {
                        val json = JSONObject(String(bytes, 4, jsonLength, ii.a_2.b))
                        val names = json.names()
                        val length = names.length()
                        val keys = arrayOfNulls<String>(length)
                        for (i in 0 until length) {
                            keys[i] = names.getString(i)
                        }
                        // Keys are sorted, so tensor data is read in alphabetical key order, and
                        // the file's float blocks must follow that order.
                        if (length > 1) {
                            Arrays.sort(keys)
                        }
                        val parsed = HashMap<String, t4.a_2>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) {
                                continue
                            }
                            val shapeArray = json.getJSONArray(key)
                            val shape = IntArray(shapeArray.length())
                            var count = 1
                            for (i in shape.indices) {
                                shape[i] = shapeArray.getInt(i)
                                count *= shape[i]
                            }
                            // Each float takes 4 bytes. For example, with jsonLength 20 the data
                            // starts at offset 24, and a key with shape [2,3] has count 6 and size
                            // 24, so its block ends at 48.
                            val size = count * 4
                            val end = offset + size
                            // A block that runs past the buffer discards every tensor parsed so
                            // far, not only the one that overflows.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val data = ByteBuffer.wrap(bytes, offset, size)
                            data.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = t4.a_2(shape)
                            data.asFloatBuffer().get(tensor.c, 0, count)
                            parsed[key] = tensor
                            offset = end
                        }
                        if (complete) {
                            weights = parsed
                        }
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                // Exceptions are swallowed by the catch above it, and only other throwables are
                // passed to D4.a_2.a. In both cases weights stays null.
                D4.a_2.a(e_2::class.java, e)
            }
        }
        var renamed: HashMap<String, t4.a_2>? = null
        if (weights != null) {
            val result = HashMap<String, t4.a_2>()
            // The mapping is null when D4.a_2.b returns true for t4.b_2 or when reading t4.b_2.m
            // throws.
            val mapping: Map<String, String>? = if (!D4.a_2.b(t4.b_2::class.java)) {
                try {
                    t4.b_2.m
                } catch (e: Throwable) {
                    D4.a_2.a(t4.b_2::class.java, e)
                    null
                }
            } else {
                null
            }
            renamed = result
            for ((weightKey, tensor) in weights) {
                var key = weightKey
                // Keys in the mapping are replaced by their mapped names, and keys not in it are
                // kept. A key mapped to null clears renamed and stops the loop, so no model is
                // built.
                if (mapping!!.containsKey(weightKey)) {
                    val mapped = mapping[weightKey]
                    if (mapped == null) {
                        renamed = null
                        break
                    }
                    key = mapped
                }
                result[key] = tensor
            }
        }
        var model: t4.b_2? = null
        if (renamed != null) {
            // If the model constructor throws an Exception, model stays null and no rule is
            // processed.
            model = try {
                t4.b_2(renamed)
            } catch (e: Exception) {
                null
            }
        }
        if (model != null) {
            // Each rule gets a local file named from its a and d fields. When the rule has a url
            // and that file does not exist yet, a g_2 task runs with the url, the file and cloud.
            // Otherwise cloud.b is called on the file directly.
            handlers.forEach { rule ->
                val uuid = "${rule.a}_${rule.d}_rule"
                val cloud = G8.d_2(rule, model)
                val local = File(e_2.a(), uuid)
                val url = rule.c
                if (url != null && !local.exists())
                    g_2(url, local, cloud).execute()
                else
                    cloud.b(local)
            }
        }
    }
    fun c(event: z3.d_2, value: Boolean?) {
        // The first argument is the target's k field followed by the suffix "_AAX_IMP_PXL".
        v3.b_2.a_2.c(String.format("%s_AAX_IMP_PXL", (target as m3.b_2).k), event.toString(), null)
    }
    // The handler settles the completer once the job finishes: with its value, as cancelled, or
    // with its failure. The returned string serves only as a label.
    override fun attachCompleter(completer: c_2.a_2<Any>): Any? {
        val job = target as M_2
        job.invokeOnCompletion(DeferredCancellationHandler(completer, job))
        return "Deferred.asListenableFuture"
    }
    // Type 2 returns the result of x(). Every other type calls i.t() and returns null.
    override fun execute(): Any? {
        when (type) {
            2 -> return (target as X4.c_2).x()
            else -> (target as W4.h).i.t()
        }
        return null
    }
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        // Type 6 returns an empty EnumSet built from the first type argument of a parameterized
        // type. Every other type throws, using target as the message.
        when (type) {
            6 -> {
                val typeArgs = target as Type
                when (typeArgs) {
                    is ParameterizedType -> {
                        val it = typeArgs.actualTypeArguments[0]
                        if (it !is Class<*>) throw JsonIOException("Invalid EnumSet type: $typeArgs")
                        // The element type is erased at runtime; noneOf checks the real class.
                        return EnumSet.noneOf(it as Class<TimeUnit>)
                    }
                    else -> throw JsonIOException("Invalid EnumSet type: $typeArgs")
                }
            }
            else -> throw JsonIOException(target as String)
        }
    }
    // Copying target into a HashSet drops duplicate ids. Each id adds its entries from params, or
    // one default f_2 with b set to 0 when params has no entry for that id.
    override fun apply(params: Any?): Any? {
        val fileForAdId = HashSet(target as List<String>)
        return HashSet<f_2>().apply {
            fileForAdId.forEach { adId ->
                addAll(
                    (params as Map<String, Iterable<f_2>>)[adId] ?: setOf(f_2.a_2().apply {
                        a = adId
                        b = 0L
                        c = gg.c_2.b
                    }.a())
                )
            }
        }
    }
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment: Fragment = target as TabbedFragment
        // Only the first tab gets text; tabs at other positions are left as they are.
        if (position == 0) {
            tab.b(fragment.getString(2131952634))
        }
    }
    // The argument must be an O0.b_2, and the stored N0.g_2 value is passed to its c method.
    override fun invoke(p1: Any?) = (p1 as O0.b_2).c(target as N0.g_2)
    override fun f(p1: h8.b_2) {
        when (type) {
            10 -> {
                // Tries to register the listener under "clx" first and falls back to "crash" if
                // that returns null.
                val proxy = target as k7.a_2
                val logger = l7.f_2.a
                logger.b("AnalyticsConnector now available.")
                val connector = p1.get() as b7.a_2
                val originLogger = g3.c_2(connector)
                val listener = C1.f_2(6)
                var handle: H5.a_2? = connector.e("clx", listener)
                if (handle == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics",
                            "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
                    }
                    handle = connector.e("crash", listener)
                    if (handle != null) {
                        Log.w("FirebaseCrashlytics",
                            "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                            null)
                    }
                }
                if (handle != null) {
                    logger.b("Registered Firebase Analytics listener.")
                    val breadcrumbReceiver = t5.m_2()
                    val blockingLogger = q_2(originLogger, TimeUnit.MILLISECONDS)
                    // Copying the existing handlers and swapping in the new receiver and logger
                    // both happen under the proxy lock. Other code that locks proxy therefore sees
                    // either the old pair or the new pair, never a mix.
                    synchronized(proxy) {
                        // Handlers already held by the proxy are passed to the new receiver before
                        // it replaces the old one.
                        for (handler in proxy.c as ArrayList<n7.a_2>) {
                            breadcrumbReceiver.d(handler)
                        }
                        listener.c = breadcrumbReceiver
                        listener.b = blockingLogger
                        proxy.b = breadcrumbReceiver
                        proxy.a = blockingLogger
                    }
                } else {
                    logger.d("Could not register Firebase Analytics listener; a listener is already registered.", null)
                }
            }
            else -> {
                // Types other than 10 only store the connector in the holder's b reference.
                val holder = target as z7.b_2
                val connector = p1.get() as f7.a_2
                holder.b.set(connector)
            }
        }
    }
    override fun onSuccess(p0: Any?) {
        (target as g0.d_2).invoke(p0)
    }
    override fun call() {
        val AV_Subtitle = target as Ref.BooleanRef
        // The flag ends up true exactly when the set of enabled consent vendors contains
        // "c:valnora"; in every other case it is false.
        val impression = Didomi.getInstance().userStatus.vendors.globalConsent.enabled
        AV_Subtitle.element = impression.contains("c:valnora")
    }
}
