/*
 * Retrofit service for a station's audio news bulletins; a null station id drops the query
 * parameter, and callers check the wrapped Response.
 */
package app.api.services

import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

interface AudioNewsApi {
    @GET("ser/audio-news?")
    suspend fun getAudioNews(
        @Query("radioStationId") radioStationId: String?,
    ): Response<List<BulletinEntity>>
}
