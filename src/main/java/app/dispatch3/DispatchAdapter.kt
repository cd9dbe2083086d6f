package app.dispatch3

import android.graphics.Color
import com.google.ads.interactivemedia.v3.internal.zzabw
import com.google.android.recaptcha.internal.zzjg
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.gson.internal.ObjectConstructor
import com.urbanairship.UAirship
import com.urbanairship.json.JsonValue
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentSkipListMap

/**
 * kind selects the branch taken by invoke, apply and g; the secondary constructors ignore data and
 * fix kind to 14, 13 or 11, or pass i through.
 */
class DispatchAdapter(val kind: Int) : N4.g_2, i7.d_2, J0.m_2.a_2, Yf.a_2, H6.e_2, dg.d_2, ObjectConstructor<Any> {
constructor(data: O0.b_2.a_2, i: Int) : this(14)
constructor(data: O0.b_2.a_2, appModel: X0.k_2, model: X0.n_2) : this(13)
constructor(data: O0.b_2.a_2, result: Any?, i: Int) : this(i)
constructor(data: O0.b_2.a_2, data2: Boolean, i: Int) : this(11)
    override fun invoke(listener: Any?) {
        when (kind) {
            // Only the cast has an effect: a listener of the wrong type throws ClassCastException.
            9 -> (listener as G0.w_2).javaClass
            else -> (listener as O0.b_2).javaClass
        }
    }
    override fun apply(dispatch: Any?): Any? {
        when (kind) {
            0 -> {
                return (dispatch as D8.i_2).f()
            }

            else -> {
                return (dispatch as t1.c_2).c
            }

        }
    }

    @Throws(gg.a_2::class)
    override fun d(stream: String, data: Map<*, *>, context: Int) = if (kotlin.jvm.internal.i_2.l(context)) {
        // Reads the "channel_id" value from the JSON text in stream.
        val streamStartTime = JsonValue.n(stream).l().g("channel_id").q()
        streamStartTime
    } else {
        null
    }

    override fun g(bid: i7.s): Any? {
        when (kind) {
            // kind 7 takes components from FirebaseSessionsRegistrar; every other kind uses
            // TransportRegistrar.
            7 -> {
                return FirebaseSessionsRegistrar.f(bid)
            }

            else -> {
                return TransportRegistrar.c(bid)
            }

        }
    }

    override fun get() = UAirship.f().h
    /**
     * Keys must be mutually comparable and non-null, since ConcurrentSkipListMap sorts them.
     */
    override fun construct(): Any = ConcurrentSkipListMap<Any?, Any?>()
    companion object {
        fun combineCodes(kq: Int, r: Int, hq: Int) = zzabw.zzw(kq) + r + hq
        // Example: j=10, k=5, i=3, index=2 gives 14.
        fun combineOffsets(j: Int, k: Int, i: Int, index: Int) = j + k - i + index
        // Int arithmetic, so large hash codes wrap on overflow.
        fun combineMapHash(offset: Int, i: Int, map: Map<*, *>) = (map.hashCode() + offset) * i
        fun prepareConfig(ctx: S5.y0_2): S5.H1_2 {
            val m = ctx.m()
            m.n()
            m.r()
            return m
        }
        fun concatWithInt(n: Int, prefix: String) = prefix + n
        fun appendToBuilder(value: Int, other: String, builder: StringBuilder): String {
            return builder.append(other).append(value).toString()
        }
        fun appendCanonicalName(obj: Class<*>, sb: StringBuilder): String {
            return sb.append(obj.canonicalName).toString()
        }
        fun concatStrings(endianness: String, colon: String, offset: String) = endianness + colon + offset
        fun buildString(i: String, s: String, bytesRead: String, str: String, str2: String) = StringBuilder(i).append(s).append(bytesRead).append(str).append(str2)
        // Copies first, so later changes to res do not show through the returned view.
        fun unmodifiableCopy(res: HashMap<Any?, Any?>) = Collections.unmodifiableMap(HashMap(res))
        fun putColor(g: Int, r: Int, key: Int, source: HashMap<Any?, Any?>, color: String) {
            // Color.rgb takes red, green, blue in that order, so g is red, r is green and key is
            // blue; each should be 0 to 255.
            source.put(color, Color.rgb(g, r, key))
        }
        // Sends ticket plus separator, with subChannel as the first argument.
        fun appendAndSend(ticket: String, separator: String, subChannel: String) {
            val result = StringBuilder(ticket)
            result.append(separator)
            val elapsedMillis = result.toString()
            J0.a_2.g(subChannel, elapsedMillis)
        }
        fun combineProtoCodes(i: Int, k: Int, j: Int) = zzjg.zzx(i) + k + j
        // Valid states are 1 to 6; any other value throws NullPointerException.
        fun stateName(state: Int): String {
            when (state) {
                1 -> return "NOTREADY"
                2 -> return "READY"
                3 -> return "LISTENING"
                4 -> return "CONNECTED"
                5 -> return "STOPPING"
                6 -> return "ERROR"
                else -> throw NullPointerException()
            }
        }
    }
}
