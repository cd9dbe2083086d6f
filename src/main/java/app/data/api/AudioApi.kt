/*
 * Declares Retrofit suspend endpoints that return raw Response wrappers, so callers check the HTTP
 * status and body themselves. Three endpoints use fixed URLs with no arguments. Only the
 * audio-news call takes its station, device type and paging from the caller.
 */
package app.data.api

import com.nordetor.serdata.entities.bulletin.AudioEntity
import com.nordetor.serdata.entities.bulletin.BulletinEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AudioApi {

    /**
     * The query string is fixed in the path, so this always asks for the first page with one item
     * per page.
     */
    @GET("ser/program-details/7149/audios?deviceType=android&_page=1&itemsPerPage=1")
    suspend fun fetchProgram7149Audio(): Response<List<AudioEntity>>

    @GET("ser/audio-news?")
    suspend fun fetchAudioNews(
        @Query("radioStationId") id: String,
        @Query("deviceType") deviceType: String,
        @Query("_page") pageNumber: Int,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<BulletinEntity>>

    @GET("ser/program-details/14/audios?deviceType=android&_page=1&itemsPerPage=1")
    suspend fun fetchProgram14Audio(): Response<List<AudioEntity>>

    // 👇🏻 audio section
    @GET("ser/section-details/8178/audios?deviceType=android&_page=1&itemsPerPage=1")
    suspend fun fetchSection8178Audio(): Response<List<AudioEntity>>
}
