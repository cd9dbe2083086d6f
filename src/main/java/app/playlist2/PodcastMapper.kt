package app.playlist2

import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import player.length
import playeritems.setPublicationDate
import player.setSize
import playeritems.setTfpUrl

/**
 * Program, section and station names come from the tag fields, not from audio.programName.
 */
fun MyPlaylistAudioModel.toPodcast(): SERPlayerItemEntity.Podcast {
    val podcast = SERPlayerItemEntity.Podcast(
        programId = this.audio.programId,
        sectionId = this.audio.sectionId,
        stationId = this.audio.stationId,
        interestId = this.audio.interestId,
        audioId = this.audio.audioId,
        audioName = this.audio.audioName,
        presenterName = this.audio.presenterName,
        audioImage = this.audio.audioImage,
        audioLength = this.audio.audioLength.toString(),
        audioUrl = SERPlayerPodcastUrlEntity(
            this.audio.audioUrl.audioUrl,
            this.audio.localUrl
        ),
        programName = this.audio.tagProgramName,
        sectionName = this.audio.tagSectionName,
        stationName = this.audio.tagRadioStationName,
        playlistId = this.playlistId,
        playlistName = this.playlistName
    )
    // These four values are applied through extension setters after construction rather than as
    // constructor arguments.
    podcast.setTfpUrl(this.audio.audioUrl.tfpUrl)
    podcast.setPublicationDate(this.audio.publicationDateStart)
    podcast.length = this.audio.audioLength
    podcast.setSize(this.audio.audioSize)
    return podcast
}
