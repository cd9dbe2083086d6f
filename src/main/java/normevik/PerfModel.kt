/*
 * Performance model with eventType "p". It holds optional ad identifiers and attached sub-events,
 * and serializes only the fields that are set.
 */
package normevik

import org.json.JSONObject

data class NormeVikPerfModel(var networkName: String? = null) : NormeVikModel2() {
    override val eventType: String = "p"

    var customId: String? = null
    var bidId: String? = null
    var videoFilled: Boolean? = null
    var adFormat: String? = null

    var bidEvent: NormeVikPerfAaxBidEvent? = null
    var adEvent: NormeVikPerfAdEvent2? = null
    var fetchEvent: NormeVikPerfFetchEvent? = null
    var impressionEvent: NormeVikPerfImpressionEvent? = null
    var cacheEvent: NormeVikPerfCacheEvent? = null
    var videoCacheEvent: NormeVikVideoCacheEvent? = null

    /**
     * Fetch, impression and cache events alone do not count as auction events.
     */
    override fun hasAuctionEvents(): Boolean {
        return bidEvent != null || adEvent != null
    }

    override fun toJson(): JSONObject {
        return super.toJson().apply {
            networkName?.let { put("nw", it) }
            bidId?.let { put("bi", it) }
            customId?.let { put("ci", it) }
            videoFilled?.let { put("vf", it) }
            adFormat?.let { put("af", it) }

            // Inside apply, toJson() is the sub-event's own method and put goes to the outer
            // JSONObject. Each attached sub-event is therefore nested under its short key.
            bidEvent?.apply { put("be", toJson()) }
            adEvent?.apply { put("ae", toJson()) }
            fetchEvent?.apply { put("fe", toJson()) }
            impressionEvent?.apply { put("ie", toJson()) }
            cacheEvent?.apply { put("ce", toJson()) }
            videoCacheEvent?.apply { put("vce", toJson()) }
        }
    }
}
