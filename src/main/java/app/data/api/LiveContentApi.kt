/*
 * Retrofit suspend endpoints for live signal mounts, cover news, cover page summaries, live
 * broadcasts and tagged audio items. Each one returns a Response wrapper. Path methods put their
 * argument into a URL segment, and query methods add their arguments to the query string. None of
 * these calls depends on another, so callers can use them in any order.
 */
package app.data.api

import com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import com.nordetor.serdata.entities.news.SerNewsEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LiveContentApi {

    /**
     * The stationId is placed into the {stationId} segment of the path.
     */
    @GET("radio-stations/{stationId}/signals/mounts")
    suspend fun fetchSignalMounts(
        @Path("stationId") stationId: String
    ): Response<LiveSignalMountsEntity>

    /**
     * This is the same as fetchCoverNews below, with an added sectionId that narrows the result.
     */
    @GET("ser/cover-news/section")
    suspend fun fetchCoverNewsSection(
        @Query("productId") productId: String,
        @Query("sectionId") sectionId: String,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<SerNewsEntity>>

    @GET("ser/cover-news")
    suspend fun fetchCoverNews(
        @Query("productId") productId: String,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<SerNewsEntity>>

    /**
     * This works like fetchSignalMounts, but it is keyed by a program schedule id instead of a
     * station.
     */
    @GET("program-schedules/{id}/signals/mounts")
    suspend fun fetchProgramSignalMounts(
        @Path("id") id: String
    ): Response<LiveSignalMountsEntity>

    @GET("ser/cover-pages/summary")
    suspend fun fetchCoverPagesSummary(
        @Query("productId") productId: String,
        @Query("type") type: String,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<SerTellYouTabEntity>>

    /**
     * The date and imageCutCode strings are sent unchanged, so their format is decided by the
     * caller.
     */
    @GET("ser/live-broadcasts/find?")
    suspend fun fetchLiveBroadcasts(
        @Query("radioStationId") radioStationId: String,
        @Query("date") date: String,
        @Query("imageCutCode") imageCutCode: String
    ): Response<List<LiveDataEntity>>

    /**
     * Retrofit repeats audioTag[] once for each list element, so tags ["a","b"] become
     * audioTag[]=a&audioTag[]=b. Page 1 and the device type are fixed in the path.
     */
    @GET("ser/audio-items?&deviceType=android&_page=1")
    suspend fun fetchAudioItems(
        @Query("itemsPerPage") size: Int,
        @Query("audioTag[]") tags: List<String>,
        @Query("productId") productId: String
    ): Response<List<AudioCoverCardEntity>>
}
