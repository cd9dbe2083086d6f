/*
 * Converts a playlist row model into the player's Podcast entity. Most fields are copied from the
 * nested audio record, and the remote and local URLs are paired in one SERPlayerPodcastUrlEntity.
 * The tfp url, publication date and length are then applied through extension setters, and the
 * size is placed in the extras map. A new Podcast is built on each call.
 */
package app.playlist2

import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import playeritems.setAudioLength
import playeritems.setPublicationDate
import playeritems.setTfpUrl

fun MyPlaylistAudioModel.toPodcast(): SERPlayerItemEntity.Podcast {
    // album and programNormalized both take tagProgramName, and duration holds audioLength as a
    // string.
    val podcast = SERPlayerItemEntity.Podcast(
        idProgram = this.audio.programId,
        sectId = this.audio.sectionId,
        stationId = this.audio.stationId,
        interestIdPodcast = this.audio.interestId,
        id = this.audio.audioId,
        title = this.audio.audioName,
        artist = this.audio.presenterName,
        coverUrl = this.audio.audioImage,
        duration = this.audio.audioLength.toString(),
        url = SERPlayerPodcastUrlEntity(
            this.audio.audioUrl.audioUrl,
            this.audio.localUrl
        ),
        album = this.audio.tagProgramName,
        programNormalized = this.audio.tagProgramName,
        sectionNormalized = this.audio.tagSectionName,
        radioStationName = this.audio.tagRadioStationName,
        idMiviRia = this.idMiviRiaStr,
        m2account = this.m2Account
    )
    // These values are applied through the extras after construction rather than as constructor
    // arguments.
    podcast.setTfpUrl(this.audio.audioUrl.tfpUrl)
    podcast.setPublicationDate(this.audio.publicationDateStart)
    // The length is stored twice, once as the duration string above and once through
    // setAudioLength.
    podcast.setAudioLength(this.audio.audioLength)
    // The size goes into extras under the literal key "size".
    podcast.extras["size"] = this.audio.audioSize
    return podcast
}
