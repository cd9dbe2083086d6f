/*
 * Retrofit endpoints that share the cross/cross-podcasts path. Each parent id in the list becomes
 * its own repeated parentId[] query parameter.
 */
package app.miviria

import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MiviRiaService {
    @GET("cross/cross-podcasts")
    suspend fun getCrossPodcasts(@Query("parentId[]") id: List<String>): Response<List<MiviRiaParametersEntity>>

    /**
     * Same path as above; only the added sort-order and page-size query parameters differ.
     */
    @GET("cross/cross-podcasts")
    suspend fun getCrossPodcastsInOrder(@Query("parentId[]") id: List<String>, @Query("order[lastUpdated]") desc : String, @Query("itemsPerPage") itemsPerPage: Int): Response<List<MiviRiaParametersEntity>>

}
