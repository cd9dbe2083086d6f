/*
 * Collects app events grouped by AccessTokenAppIdPair, appending each new batch to the list
 * already held for that key. For Java serialization, writeReplace swaps the store for a
 * SerializationProxy holding the map, and its readResolve rebuilds an AppEventStore through the
 * copying constructor. writeReplace and addAppEvents do nothing when CrashShield reports the store
 * disabled, and pass thrown errors to handleError instead of rethrowing.
 */
package app.events

import safety.CrashShield
import java.io.Serializable

internal class AppEventStore : Serializable {

    private val events: HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>

    constructor() {
        events = HashMap()
    }

    /**
     * Copies the entries into a new map, so keys added later do not reach the caller's map, though
     * the lists are shared.
     */
    internal constructor(appEventMap: HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>) {
        events = HashMap()
        events.putAll(appEventMap)
    }

    // Serialized through a proxy that rebuilds the store on read
    private fun writeReplace(): Any? {
        return if (CrashShield.isDisabled(this)) {
            null
        } else
            try {
                SerializationProxy(events)
            } catch (throwable: Throwable) {
                CrashShield.handleError(this, throwable)
                null
            }

    }

    fun addAppEvents(
        accessTokenAppIdPair: AccessTokenAppIdPair,
        appEvents: List<AppEvent>
    ) {
        if (CrashShield.isDisabled(this)) {
            return
        }
        try {
            if (!events.containsKey(accessTokenAppIdPair)) {
                // Copies the batch, so later appends leave the caller's list untouched.
                events[accessTokenAppIdPair] = appEvents.toMutableList()
            } else {
                val accumEvents = events[accessTokenAppIdPair]
                accumEvents?.addAll(appEvents)
            }
        } catch (throwable: Throwable) {
            CrashShield.handleError(this, throwable)
        }

    }

    private class SerializationProxy(
        private val events: HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>
    ) :
        Serializable {

        private fun readResolve(): Any {
            return AppEventStore(events)
        }

        companion object {
            private const val serialVersionUID = 20160629001L
        }
    }

    companion object {

        private const val serialVersionUID = 20160629001L
    }
}
