/*
 * Bid performance event that adds the hostname and an optional rewarded flag to the parent's JSON.
 */
package normevik

import org.json.JSONObject

data class NormeVikPerfAaxBidEvent(
    private val result: NormeVikPerfResult,
    val hostname: String
) : NormeVikPerfEvent(result) {
    var rewarded: Boolean? = null

    override fun getResult(): NormeVikPerfResult {
        return result
    }

    override fun toJson(): JSONObject {
        return super.toJson().apply {
            put("h", hostname)
            // rf is written only once rewarded has been set.
            rewarded?.let { put("rf", it) }
        }
    }
}
