/*
 * Retrofit service for a station's programme lists; both calls send a required station id as query
 * parameter and return the same entity list type from different endpoints.
 */
package app.api.services

import com.nordetor.ser.common.entities.ProgramEntity

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

interface ProgramApi {
    @GET("ser/programs-info?")
    suspend fun getProgramsInfo(
        @Query("radioStationId") radioStationId: String
    ): Response<List<ProgramEntity>>

    @GET("ser/programs-sections")
    suspend fun getProgramSections(
        @Query("radioStationId") radioStationId: String
    ): Response<List<ProgramEntity>>
}
