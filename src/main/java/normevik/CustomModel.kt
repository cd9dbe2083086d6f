/*
 * Serializes a custom event as JSON stamped with the current time.
 */
package normevik

import org.json.JSONObject

data class NormeVikCustomModel(private val event: NormeVikCustomEventInfo) : NormeVikModel2() {
    override val eventType: String = "c"

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("n", event.name)
            put("t", System.currentTimeMillis())
            // A null value or null extraAttrs is left out of the JSON.
            event.value?.let { put("vl", it) }
            event.extraAttrs?.let { put("ext", it) }
        }
    }
}
