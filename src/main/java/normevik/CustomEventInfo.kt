/*
 * Name, optional value and extra JSON attributes describing one custom event.
 */
package normevik

import org.json.JSONObject

data class NormeVikCustomEventInfo(
    val name: String,
    val value: String?,
    val extraAttrs: JSONObject?,
)
