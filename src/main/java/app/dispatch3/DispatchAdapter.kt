package app.dispatch3

import android.graphics.Color
import com.google.gson.internal.ObjectConstructor
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Small string and map helpers shared by list adapters, and a Gson constructor of sorted maps.
 * (The merged library callbacks this class also held, for Airship, Firebase component registrars
 * and other SDK internals, have no caller in the app and are not kept.)
 */
class DispatchAdapter(val kind: Int) : ObjectConstructor<Any> {
    /**
     * Keys must be mutually comparable and non-null, since ConcurrentSkipListMap sorts them.
     */
    override fun construct(): Any = ConcurrentSkipListMap<Any?, Any?>()
    companion object {
        // Example: j=10, k=5, i=3, index=2 gives 14.
        fun combineOffsets(j: Int, k: Int, i: Int, index: Int) = j + k - i + index
        // Int arithmetic, so large hash codes wrap on overflow.
        fun combineMapHash(offset: Int, i: Int, map: Map<*, *>) = (map.hashCode() + offset) * i
        fun concatWithInt(n: Int, prefix: String) = prefix + n
        fun appendToBuilder(value: Int, other: String, builder: StringBuilder): String {
            return builder.append(other).append(value).toString()
        }
        fun appendCanonicalName(obj: Class<*>, sb: StringBuilder): String {
            return sb.append(obj.canonicalName).toString()
        }
        fun concatStrings(first: String, separator: String, second: String) = first + separator + second
        fun buildString(i: String, s: String, bytesRead: String, str: String, str2: String) = StringBuilder(i).append(s).append(bytesRead).append(str).append(str2)
        // Copies first, so later changes to res do not show through the returned view.
        fun unmodifiableCopy(res: HashMap<Any?, Any?>) = Collections.unmodifiableMap(HashMap(res))
        fun putColor(red: Int, green: Int, blue: Int, source: HashMap<Any?, Any?>, color: String) {
            // Each of red, green and blue should be 0 to 255.
            source.put(color, Color.rgb(red, green, blue))
        }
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
