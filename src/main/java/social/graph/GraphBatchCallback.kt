package social.graph

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException

/**
 * Notifies every item of the batch once the response reports success.
 */
internal class GraphBatchCallback(private val items: ArrayList<GraphBatchItem>) :
    GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null) {
                // Items are notified only with no error, a body present and "success" true; a
                // missing flag throws JSONException and notifies nothing.
                response.jsonObject?.getBoolean("success")?.let { success ->
                    if (success) {
                        for (item in items) {
                            // Items without an onSuccess handler are skipped.
                            item.onSuccess?.invoke()
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // a response without a readable "success" flag notifies nothing
        }
    }
}
