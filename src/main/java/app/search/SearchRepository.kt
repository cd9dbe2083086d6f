package app.search

import base.BaseViewModel
import com.google.firebase.perf.metrics.Trace

/**
 * Class that contains the implementations for the repository functions.
 *
 * @param searchService The implementation of the [SearchService] class.
 */
class SearchRepository(
    val searchService: SearchService
) : BaseViewModel() {

    /**
     * This is shared by all searches. Reading it before any search has assigned it throws.
     */
    lateinit var trace: Trace
}
