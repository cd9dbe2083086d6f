/*
 * Declares a suspending Retrofit GET for paged podcast details, sending station id, device type,
 * page and page size as query parameters, and returning the raw Response.
 */
package podcast.api

import com.nordetor.ser.common.entities.CardPaged

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

interface PodcastDetailsApi {
    @GET("ser/podcast-details?")
    suspend fun getPodcastDetails(
            @Query("radioStationId") id: String,
            @Query("deviceType") deviceType: String,
            @Query("_page") pageNumber: Int,
            @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<CardPaged>>

}
