/*
 * Declares the Retrofit endpoints of a news backend as suspend GET calls, each returning the raw
 * Retrofit Response so callers can check status and body themselves. Every path already carries
 * productId=13, and Retrofit appends the @Query arguments after it, so callers only supply a
 * station, section, item id or page size.
 */
package news.api

import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.NewsDetailResponseEntity
import com.nordetor.ser.common.entities.NewsSectionEntity

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

interface NewsService {

    @GET("ser/section-news?productId=13")
    suspend fun getNewsSections(): Response<List<NewsSectionEntity>>

    /**
     * The section id is fixed in this path, so unlike getCoverNewsBySection only the station and
     * page size vary between calls.
     */
    @GET("ser/cover-news/section?sectionId=aHR0MvcG9ydGFkYS1mMDEtYmxvcXVlcy5&productId=13")
    suspend fun getSectionCoverNews(
        @Query("radioStationId") radioStationId: String,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<NewsCoverEntity>>

    @GET("ser/cover-news?productId=13")
    suspend fun getCoverNewsByStation(
        @Query("radioStationId") radioStationId: String,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<NewsCoverEntity>>

    /**
     * Returns one detail entity for the given id rather than a list.
     */
    @GET("ser/cover-news-details?productId=13")
    suspend fun getNewsDetails(@Query("id") id: String): Response<NewsDetailResponseEntity>

    @GET("ser/cover-news/section?productId=13")
    suspend fun getCoverNewsBySection(
        @Query("sectionId") sectionId: String,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<NewsCoverEntity>>

    @GET("ser/cover-news?productId=13")
    suspend fun getCoverNews(
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<NewsCoverEntity>>

    @GET("ser/audio-items/most-listened?productId=13")
    suspend fun getMostListenedNews(
        @Query("radioStationId") radioStationId: String
    ): Response<List<MostListenedNewsEntity>>
}
