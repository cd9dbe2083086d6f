// Stand-in for the Amazon APS SDK's metrics event bases and perf event types that the models of normevik/ extend and hold (normevik.NormeVikModel2, NormeVikPerfEvent, NormeVikPerfResult and the perf events): each writes itself as a JSON object.
package normevik

import org.json.JSONObject

/** A metrics event of one type. */
abstract class NormeVikModel2 {
    abstract val eventType: String

    open fun toJson(): JSONObject = JSONObject()

    open fun hasAuctionEvents(): Boolean = false
}

/** The outcome a perf event records. */
open class NormeVikPerfResult

/** A perf event with its result. */
open class NormeVikPerfEvent(private val result: NormeVikPerfResult) {
    open fun getResult(): NormeVikPerfResult = result

    open fun toJson(): JSONObject = JSONObject()
}

class NormeVikPerfAdEvent2(result: NormeVikPerfResult) : NormeVikPerfEvent(result)

class NormeVikPerfFetchEvent(result: NormeVikPerfResult) : NormeVikPerfEvent(result)

class NormeVikPerfImpressionEvent(result: NormeVikPerfResult) : NormeVikPerfEvent(result)

class NormeVikPerfCacheEvent(result: NormeVikPerfResult) : NormeVikPerfEvent(result)

class NormeVikVideoCacheEvent(result: NormeVikPerfResult) : NormeVikPerfEvent(result)
