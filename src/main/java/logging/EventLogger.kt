package logging

import android.util.Log
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * A leveled logger: [owner] holds the lowest level written and [filter] the tags let through at
 * the lowest level (null lets every tag through).
 */
class EventLogger {

    /** The log levels in rising order; each maps to the android.util.Log call of its name. */
    enum class PlayerEvents { DEBUG, INFO, WARN, ERROR }

    @JvmField
    val owner: Any?
    @JvmField
    val filter: Any?

    constructor(_owner: PlayerEvents?) {
        owner = _owner
        filter = null
    }

    constructor(_filter: Any?) {
        filter = _filter
        owner = PlayerEvents.DEBUG
    }

    constructor(compute: Function1<*, *>) {
        filter = compute
        owner = ConcurrentHashMap<Any, Any>()
    }

    fun log(report: PlayerEvents, tag: String?, message: String) {
        // owner is read as the minimum level. Levels compare by declaration order, and lower ones
        // are dropped.
        // An owner that is no level (the function form's map) drops none.
        if (report < (owner as? PlayerEvents ?: PlayerEvents.DEBUG)) {
            return
        }

        // Only the lowest level is filtered by tag.
        // A filter that is no tag set lets every tag through.
        val isEnabled = filter as? HashSet<String?>
        if (isEnabled == null || report.ordinal > 0 || isEnabled.contains(tag)) {
            // Ordinals 0 to 3 map to debug, info, warn and error; any further level throws.
            when (report.ordinal) {
                0 -> Log.d(tag, message)
                1 -> Log.i(tag, message)
                2 -> Log.w(tag, message)
                3 -> Log.e(tag, message)

                else -> throw RuntimeException("Should not reach here!")
            }
        }
    }

}
