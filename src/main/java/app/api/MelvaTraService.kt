package app.api

import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.programDetail.AudioEntity
import com.nordetor.ser.common.entities.programDetail.MelvaTraEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The podcast detail screen's API: one podcast's detail, its episodes (newest first, paged, one
 * audio left out by id) and the podcasts of an interest.
 */
interface MelvaTraService {

    @GET("ser/podcast-details/{podcastId}?deviceType=android")
    suspend fun getMelvaTra(@Path("podcastId") podcastId: String): Response<MelvaTraEntity>

    /**
     * An empty date leaves that end of the range open; [audioIdNot] is the audio already shown as
     * the last programme.
     */
    @GET("ser/podcast/{podcastId}/audios?")
    suspend fun getLastPrograms(
        @Path("podcastId") podcastId: String,
        @Query("fromPublicationDateStart") fromPublicationDateStart: String?,
        @Query("toPublicationDateStart") toPublicationDateStart: String?,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int,
        @Query("audioId:not") audioIdNot: String?
    ): Response<List<AudioEntity>>

    @GET("ser/podcast-details?deviceType=android&itemsPerPage=20")
    suspend fun getMelvaTraByInterest(
        @Query("interestId") interestId: String,
        @Query("_page") page: Int
    ): Response<List<CardPaged>>
}
