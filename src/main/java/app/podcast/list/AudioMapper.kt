package app.podcast.list

import playeritems.setAudioLength
import playeritems.setPublicationDate
import playeritems.setTfpUrl
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity

/**
 * Builds a player podcast item from the model. Fields the constructor does not take are attached
 * afterwards to its extras (playeritems).
 */
fun AudioModel.toPodcast(): SERPlayerItemEntity.Podcast {
    val audio = audio
    val entity = SERPlayerPodcastUrlEntity(audio.audioUrl.audioUrl, audio.localUrl)
    return SERPlayerItemEntity.Podcast(
        sectId = audio.sectionId,
        id = audio.audioId,
        idProgram = audio.programId,
        stationId = audio.stationId,
        title = audio.audioName,
        artist = audio.presenterName,
        coverUrl = audio.audioImage,
        duration = audio.audioLength.toString(),
        url = entity,
        album = audio.tagProgramName,
        radioStationName = audio.tagRadioStationName,
        interestIdPodcast = audio.interestId
    ).also {
        // The extras the player screen reads back, set on the new item before it is returned.
        run {
            it.setTfpUrl(audio.audioUrl.tfpUrl)
            it.setPublicationDate(audio.publicationDateStart)
            it.setAudioLength(audio.audioLength)
            it.extras["size"] = audio.audioSize.toString()
        }
    }
}
