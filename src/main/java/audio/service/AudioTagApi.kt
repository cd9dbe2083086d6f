/*
 * Retrofit API that requests page 1, with one item per page, for the given audioTag and returns
 * the raw Response.
 */
package audio.service

import com.nordetor.ser.common.entities.AudioEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface AudioTagApi {

    @GET("ser/audio-items?deviceType=android&_page=1&itemsPerPage=1")
    suspend fun fetchAudioByTag(@Query("audioTag") audioTag: String): Response<List<AudioEntity>>

}
