/*
 * Declares the Retrofit service for program and section details, for their paged audio, video and
 * podcast lists, and for the audios of a podcast. Every call is a suspend GET that returns a
 * Retrofit Response wrapping the parsed entity or list. Callers therefore check the status and
 * body themselves. The paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates this interface.
 */
package api

import com.nordetor.ser.common.entities.programDetail.AudioEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.common.entities.programDetail.ProgramDetailEntity
import com.nordetor.ser.common.entities.programDetail.SectionDetailEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProgramDetailApi {

    /**
     * The device type is fixed to android inside the path template, so only the program id varies.
     */
    @GET(value = "ser/program-details/{id}?deviceType=android")
    suspend fun getProgramDetail(
        @Path("id") programId: String
    ): Response<ProgramDetailEntity>

    /**
     * Unlike the lookup by id, this one leaves the device type to the caller as a query parameter,
     * alongside the normalized name.
     */
    @GET(value = "ser/program-details?")
    suspend fun getProgramDetailByName(
        @Query("normalizedName") normalizedName: String,
        @Query("deviceType") deviceType: String
    ): Response<ProgramDetailEntity>

    @GET(value = "ser/section-details/{id}?deviceType=android")
    suspend fun getSectionDetail(
        @Path("id") sectionId: String
    ): Response<SectionDetailEntity>

    @GET(value = "ser/section-details?deviceType=android")
    suspend fun getSectionDetailByName(
        @Query("normalizedName") normalizedName: String
    ): Response<SectionDetailEntity>

    @GET(value = "ser/program-details/{programId}/audios?")
    suspend fun getProgramAudios(
        @Path("programId") programId: String,
        @Query("fromPublicationDateStart") fromPublicationDateStart: String?,
        @Query("toPublicationDateStart") toPublicationDateStart: String?,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int,
        @Query("audioId:not") excludeIds: String?,
    ): Response<List<AudioEntity>>

    /**
     * Paged the same way as the program audios, but it has no exclusion parameter.
     */
    @GET(value = "ser/program-details/{programId}/videos?")
    suspend fun getProgramVideos(
        @Path("programId") programId: String,
        @Query("fromPublicationDateStart") fromPublicationDateStart: String?,
        @Query("toPublicationDateStart") toPublicationDateStart: String?,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int,
    ): Response<List<VideoEntity>>

    @GET(value = "ser/section-details/{sectionId}/audios?")
    suspend fun getSectionAudios(
        @Path("sectionId") sectionId: String,
        @Query("fromPublicationDateStart") fromPublicationDateStart: String?,
        @Query("toPublicationDateStart") toPublicationDateStart: String?,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int,
    ): Response<List<AudioEntity>>

    @GET(value = "ser/section-details/{sectionId}/videos?")
    suspend fun getSectionVideos(
        @Path("sectionId") sectionId: String,
        @Query("fromPublicationDateStart") fromPublicationDateStart: String?,
        @Query("toPublicationDateStart") toPublicationDateStart: String?,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int,
    ): Response<List<VideoEntity>>

    /**
     * Lists the podcasts of a program with the same optional date bounds and paging.
     */
    @GET(value = "ser/program-details/{programId}/podcasts?")
    suspend fun getProgramPodcasts(
        @Path("programId") programId: String,
        @Query("fromPublicationDateStart") fromPublicationDateStart: String?,
        @Query("toPublicationDateStart") toPublicationDateStart: String?,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int
    ): Response<List<PodcastEntity>>

    /**
     * Keyed by podcast id rather than program id, and it accepts the same audioId:not exclusion as
     * the program audios.
     */
    @GET(value = "ser/podcast/{podcastId}/audios?")
    suspend fun getPodcastAudios(
        @Path("podcastId") podcastId: String,
        @Query("fromPublicationDateStart") fromPublicationDateStart: String?,
        @Query("toPublicationDateStart") toPublicationDateStart: String?,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int,
        @Query("audioId:not") excludeIds: String?,
    ): Response<List<AudioEntity>>
}
