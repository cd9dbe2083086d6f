package app.search

import com.nordetor.ser.common.entities.SearchProgramEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Service class that helps to create the url for the search programs endpoint.
 */
interface SearchService {
    /**
     * Retrofit URL-encodes each query value. The page goes out under the "_page" key, the rest
     * under their own names.
     */
    @GET("ser/programs-info/find?")
    suspend fun searchPrograms(
        @Query("searchText") searchText: String,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int,
        @Query("productId") productId: String
    ): Response<List<SearchProgramEntity>>
}
