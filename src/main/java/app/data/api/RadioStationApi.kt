/*
 * Retrofit suspend endpoints for the station list and for stations near a location. Both return a
 * Response of RadioStationEntity lists.
 */
package app.data.api

import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RadioStationApi {

    /**
     * The arguments passed here are added after the query parameters already written in the path
     * string.
     */
    @GET("radio-stations/summary?productId=1&order[sortName]=asc&_page=1&itemsPerPage=300")
    suspend fun fetchRadioStations(
        @Query("productId") productId: String,
        @Query("order[sortName]") order: String,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<RadioStationEntity>>

    /**
     * The latitude and longitude are sent as strings, so their formatting is up to the caller.
     */
    @GET("radio-stations/geo-location?&productId=1")
    suspend fun fetchRadioStationsByLocation(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("productId") productId: String
    ): Response<List<RadioStationEntity>>
}
