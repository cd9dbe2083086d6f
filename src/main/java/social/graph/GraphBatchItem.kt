package social.graph

/**
 * One item of a Graph API batch: what to run once the batch's response reports success
 * (GraphBatchCallback); null when the item needs no notice.
 */
internal class GraphBatchItem(val onSuccess: (() -> Unit)? = null)
