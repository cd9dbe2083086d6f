/*
 * Retrofit service that reads one fixed cover page and a podcast's programme data by id, each
 * returned as a raw Response for callers to check.
 */
package app.api.services

import com.nordetor.ser.common.entities.CoverPageEntity
import com.nordetor.ser.common.entities.OmniStudioPodcastEntity

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Path

interface CoverPageApi {
    @GET("ser/cover-pages/b34225b709347e4ec2177c9e736345f4")
    suspend fun getCoverPage(): Response<CoverPageEntity>

    /**
     * The id is placed in the URL path, so it is required and non-null.
     */
    @GET("omny-studio/os-programs/{podcastId}")
    suspend fun getOmnyStudioPodcast(
        @Path(value = "podcastId") podcastId: String
    ): Response<OmniStudioPodcastEntity>
}
