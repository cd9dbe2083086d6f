package app.search

import base.BaseRepository
import app.result.Result
import com.google.firebase.perf.metrics.Trace
import com.nordetor.ser.common.entities.SearchProgramEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Class that contains the implementations for the repository functions.
 *
 * @param searchService The implementation of the [SearchService] class.
 */
class SearchRepository(
    val searchService: SearchService
) : BaseRepository() {

    /**
     * This is shared by all searches. Reading it before any search has assigned it throws.
     */
    lateinit var trace: Trace

    /**
     * One page of the programmes found for [searchText]; a failure stops the trace and comes out
     * as an Unknown error.
     */
    fun getSearchResult(searchText: String, page: Int, itemsPerPage: Int): Flow<Result<List<SearchProgramEntity>>> =
        flow { SearchProgramCollector(this@SearchRepository, searchText, page, itemsPerPage).invoke(this) }
            .catch { SearchProgramErrorCollector(this@SearchRepository).invoke(this, it) }
}
