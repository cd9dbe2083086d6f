/*
 * Maps program audio from the domain layer into player podcast items: either one item from a
 * last-program entity, or a list from program audio entries. Both paths fill the Podcast
 * constructor and then add the tfp URL, the publication date and a "duration" extra through
 * PodcastMetadata and the item's extras. Only the list path also records the audio size. The
 * single path takes idMiviRia and m2account from its entity, and the list path takes them from its
 * arguments. Missing nullable text fields become empty strings rather than nulls.
 */
package app.live

import app.podcast.PodcastMetadata
import usecase.CoroutineLauncher as BaseUseCase
import com.nordetor.ser.domain.entities.DetailDomainEntity.AudioDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.LastProgramDomainEntity
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity.Podcast
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity

public class PodcastItemMapper() : BaseUseCase() {
    public companion object {
        /**
         * Always returns a list holding exactly one item built from podcastData. A nullable audio
         * id, title, image or length falls back to an empty string, and the other fields are
         * copied as they are.
         */
        @JvmStatic
        public fun buildPodcastItem(
            podcastData: LastProgramDomainEntity,
        ): ArrayList<Podcast> {
            val urlList: ArrayList<Podcast> = ArrayList()
            var sectionId: String = podcastData.sectionId
            var audioId: String = podcastData.audioId.orEmpty()
            var programId: String = podcastData.programId
            var stationId: String = podcastData.stationId
            var audioName: String = podcastData.audioTitle.orEmpty()
            var audioImage: String = podcastData.audioImage.orEmpty()
            // audioLength is nullable, and a missing length becomes an empty string, as in the
            // duration extra below.
            var audioLength: String = podcastData.audioLength.orEmpty()
            // The player URL wraps only audioUrl.audioUrl; the tfp URL from the same object is
            // attached after construction.
            var podcastUrl: SERPlayerPodcastUrlEntity =
                SERPlayerPodcastUrlEntity(
                    podcastData.audioUrl.audioUrl,
                )
            var normalizedNameProgram: String = podcastData.normalizedNameProgram
            var radioStationNormalizedName: String = podcastData.radioStationNormalizedName
            var sectionNormalized: String = podcastData.sectionNormalized
            var interestId: String = podcastData.interestId
            var idMiviRia: String = podcastData.idMiviRia
            var m2account: String = podcastData.m2account
            var podcastItem: Podcast =
                Podcast(
                    sectId = sectionId,
                    id = audioId,
                    idProgram = programId,
                    stationId = stationId,
                    title = audioName,
                    coverUrl = audioImage,
                    duration = audioLength,
                    url = podcastUrl,
                    programNormalized = normalizedNameProgram,
                    sectionNormalized = sectionNormalized,
                    radioStationNormalized = radioStationNormalizedName,
                    interestIdPodcast = interestId,
                    idMiviRia = idMiviRia,
                    m2account = m2account,
                )
            // The tfp URL and publication date are attached through PodcastMetadata rather than
            // the constructor; a missing publication date is passed as an empty string.
            PodcastMetadata.setTfpUrl(podcastItem, podcastData.audioUrl.tfpUrl)
            PodcastMetadata.setPublicationDate(podcastItem, podcastData.audioPublicationDate.orEmpty())
            podcastItem.extras.put("duration", podcastData.audioLength.orEmpty())
            urlList.add(podcastItem)
            return urlList
        }

        /**
         * idMiviRia and m2Account come from the arguments and are shared by every item,
         * whereas buildPodcastItem reads them from podcastData.
         */
        @JvmStatic
        public fun buildPodcastItems(
            idMiviRia: String,
            m2Account: String,
            programs: List<AudioDomainEntity>,
        ): ArrayList<Podcast> {
            val urlList: ArrayList<Podcast> = ArrayList()
            // Only entries whose adType is the empty string are kept, in their original order. Any
            // non-empty adType drops the entry, so input where every entry is filtered out yields
            // an empty list.
            programs.filter({ item: AudioDomainEntity -> (item.adType == "") }).forEach(
                { podcastData: AudioDomainEntity ->
                    var sectionId: String = podcastData.sectionId
                    var audioId: String = podcastData.audioId
                    var programId: String = podcastData.programId
                    var stationId: String = podcastData.stationId
                    var audioTitle: String = podcastData.audioName
                    var audioImage: String? = podcastData.audioImage
                    // Stringified with toString, unlike the single-item path, which uses orEmpty;
                    // the same string is repeated in the "duration" extra below.
                    var audioLength: String = podcastData.audioLength.toString()
                    var audioUrl: AudioUrlEntity? = podcastData.audioUrl
                    var podcastUrl: SERPlayerPodcastUrlEntity
                    // A missing audioUrl yields a podcast URL built from an empty string, and the
                    // tfp URL set later also falls back to an empty string.
                    if (audioUrl != null) {
                        podcastUrl =
                            SERPlayerPodcastUrlEntity(
                                audioUrl.audioUrl,
                            )
                    } else {
                        podcastUrl = SERPlayerPodcastUrlEntity("")
                    }
                    var normalizedNameProgram: String = podcastData.tagProgramName
                    var radioStationNormalizedName: String = podcastData.tagRadioStationName
                    var sectionNormalized: String = podcastData.tagSectionName
                    var interestId: String = podcastData.interestId
                    // The normalized program, station and section names come from the entry's tag
                    // fields, and a null image becomes an empty cover URL.
                    var podCast: Podcast =
                        Podcast(
                            sectId = sectionId,
                            id = audioId,
                            idProgram = programId,
                            stationId = stationId,
                            title = audioTitle,
                            coverUrl = audioImage.orEmpty(),
                            duration = audioLength,
                            url = podcastUrl,
                            programNormalized = normalizedNameProgram,
                            sectionNormalized = sectionNormalized,
                            radioStationNormalized = radioStationNormalizedName,
                            interestIdPodcast = interestId,
                            idMiviRia = idMiviRia,
                            m2account = m2Account,
                        )
                    PodcastMetadata.setTfpUrl(podCast, podcastData.audioUrl?.tfpUrl.orEmpty())
                    PodcastMetadata.setPublicationDate(podCast, podcastData.audioPublicationDate)
                    // Audio size is recorded only on this path; buildPodcastItem never sets it.
                    PodcastMetadata.setAudioSize(podCast, podcastData.audioSize)
                    podCast.extras.put("duration", podcastData.audioLength.toString())
                    urlList.add(podCast)
                }
            )
            return urlList
        }
    }
}
