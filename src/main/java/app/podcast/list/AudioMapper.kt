package app.podcast.list

import app.podcast.metadata.PodcastMetadata
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity

/**
 * Builds a player podcast item from the model. Fields the constructor does not take are attached
 * afterwards through PodcastMetadata.
 */
fun AudioModel.toPodcast(): SERPlayerItemEntity.Podcast {
    val audio = audio
    val entity = SERPlayerPodcastUrlEntity(audio.audioUrl.audioUrl, audio.localUrl)
    return SERPlayerItemEntity.Podcast(
        sectionId = audio.sectionId,
        audioId = audio.audioId,
        programId = audio.programId,
        stationId = audio.stationId,
        contentHeader = audio.audioName,
        headTitle = audio.presenterName,
        url = audio.audioImage,
        duration = audio.audioLength.toString(),
        audioUrl = entity,
        tagProgramName = audio.tagProgramName,
        tagSectionName = audio.tagSectionName,
        tagStationName = audio.tagRadioStationName,
        noticeEntityId = audio.interestId
    ).also {
        // Puts PodcastMetadata's setters in scope for the new item before it is returned.
        with(PodcastMetadata) {
            it.setTfpUrl(audio.audioUrl.tfpUrl)
            it.setPublicationDate(audio.publicationDateStart)
            it.setAudioLength(audio.audioLength)
            it.setAudioSize(audio.audioSize)
        }
    }
}
