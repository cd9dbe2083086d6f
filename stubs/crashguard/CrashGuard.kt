// Stand-in for the events SDK's crash shield: a class whose code threw is disabled.
package crashguard

import android.util.Log

object CrashGuard {
    private val disabled = mutableSetOf<Class<*>>()

    @JvmStatic
    fun isDisabled(type: Class<*>): Boolean = synchronized(disabled) { type in disabled }

    @JvmStatic
    fun report(type: Class<*>, t: Throwable) {
        synchronized(disabled) { disabled.add(type) }
        Log.w("CrashGuard", "${type.simpleName} disabled", t)
    }
}
