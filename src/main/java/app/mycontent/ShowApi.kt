package app.mycontent

import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The content API's look-ups by id that the personal zone lists its saved items with: each takes
 * the ids the user saved (sent as one repeated query parameter) and answers the entities found,
 * in no promised order. MyContentRemoteDataSourceImpl calls it; Koin builds it on the
 * "ser_retrofit" client.
 */
interface ShowApi {
    @GET("ser/programs-info/by-ids")
    suspend fun getProgramsById(@Query("id") ids: List<String>): Response<List<ProgramEntity>>

    @GET("ser/podcasts/by-ids")
    suspend fun getPodcastsById(@Query("id") ids: List<String>): Response<List<PodcastEntity>>

    @GET("ser/videos/by-ids")
    suspend fun getVideosById(@Query("id") ids: List<String>): Response<List<VideoEntity>>

    @GET("ser/audio-items?deviceType=android")
    suspend fun getAudiosById(@Query("audioId") ids: List<String>): Response<List<AudioEntity>>

    @GET("ser/programs-sections/by-ids")
    suspend fun getSectionsById(@Query("id") ids: List<String>): Response<List<FavouriteSectionEntity>>
}
