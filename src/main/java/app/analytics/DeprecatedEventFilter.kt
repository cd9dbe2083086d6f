/*
 * Holds deprecation settings for analytics events and drops deprecated events from outgoing lists.
 * loadDeprecatedEvents reads the app's event settings JSON. It adds names flagged
 * is_deprecated_event to deprecatedEventNames and records other entries, with their
 * deprecated_param list, in deprecatedEvents. removeDeprecatedEvents then removes events whose
 * name is in that set, but only while enabled is true. Both methods return early when CrashGuard
 * has disabled this object.
 */
package app.analytics

import app.events.AnalyticsEvent
import crashshield.CrashGuard
import org.json.JSONArray
import org.json.JSONObject
import sdk.SdkConfig
import sdkinternal.AppSettingsRegistry
import sdkinternal.JsonUtils

object DeprecatedEventFilter {
    @JvmField
    val deprecatedEventNames = HashSet<String>()

    @JvmField
    val deprecatedEvents = ArrayList<DeprecatedEvent>()

    @JvmField
    var enabled = false

    @JvmStatic
    fun removeDeprecatedEvents(events: ArrayList<AnalyticsEvent>) {
        if (CrashGuard.isDisabled(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removing through the iterator edits the caller's list in place without a
            // ConcurrentModificationException; an empty list or empty name set leaves it
            // unchanged.
            var it = events.iterator()
            while (it.hasNext()) {
                var event = it.next()
                if (deprecatedEventNames.contains(event.eventName)) {
                    it.remove()
                }
            }
        } catch (throwable: Throwable) {
            CrashGuard.handle(DeprecatedEventFilter::class.java, throwable)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isDisabled(this)) {
            return
        }
        try {
            var eventSettings =
                AppSettingsRegistry.querySettings(SdkConfig.getApplicationId(), false) ?: return
            var eventSettingsJsonString = eventSettings.eventSettingsJson
            if (eventSettingsJsonString != null && eventSettingsJsonString.length > 0) {
                var eventObjects: JSONObject = JSONObject(eventSettingsJsonString)
                // Only deprecatedEvents is reset, so names added to deprecatedEventNames by
                // earlier loads stay in the set.
                deprecatedEvents.clear()
                var events = eventObjects.keys()
                for (name: String in events) {
                    // A value that is not a JSON object throws JSONException, caught below, which
                    // stops the loop and keeps entries already added.
                    var eventObject = eventObjects.getJSONObject(name)
                    if (eventObject != null) {
                        // optBoolean gives false when the key is missing, so such entries go to
                        // deprecatedEvents.
                        var processed: Boolean = eventObject.optBoolean("is_deprecated_event")
                        if (processed) {
                            deprecatedEventNames.add(name)
                        } else {
                            var array: JSONArray? = eventObject.optJSONArray("deprecated_param")
                            var deprecatedParams = ArrayList<String>()
                            var deprecatedEvent: DeprecatedEvent =
                                DeprecatedEvent()
                            deprecatedEvent.name = name
                            deprecatedEvent.deprecatedParams = deprecatedParams
                            // Without a deprecated_param array the entry keeps an empty parameter
                            // list rather than null.
                            if (array != null) {
                                deprecatedEvent.deprecatedParams = JsonUtils.toStringList(array)
                            }
                            deprecatedEvents.add(deprecatedEvent)
                        }
                    }
                }
            }
        } catch (e: Exception) { // malformed settings are ignored
        } catch (throwable: Throwable) {
            CrashGuard.handle(this, throwable)
        }
    }

    /**
     * Per-event record of the parameter names marked deprecated for one event name.
     */
    class DeprecatedEvent {
        @JvmField
        var deprecatedParams: ArrayList<String>? = null

        @JvmField
        var name: String? = null
    }
}
