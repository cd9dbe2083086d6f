package app.api.services

import com.nordetor.ser.common.entities.CoverPageEntity
import com.nordetor.ser.common.entities.OmniStudioPodcastEntity

import dj.v

import fj.f_2
import fj.s

interface CoverPageApi {
    /**
     * The cover page id is fixed in the path, so no argument selects it.
     */
    @f_2("ser/cover-pages/b34225b709347e4ec2177c9e736345f4")
    suspend fun getCoverPage(): v<CoverPageEntity>

    /**
     * podcastId fills the {podcastId} placeholder in the path.
     */
    @f_2("omny-studio/os-programs/{podcastId}")
    suspend fun getOmnyStudioPodcast(
        @s(value = "podcastId") podcastId: String
    ): v<OmniStudioPodcastEntity>
}
