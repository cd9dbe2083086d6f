package app.download2

import app.media3.MediaDTO
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each upstream list of MediaDTO into one list of AudioEntity in the same order, so an empty
 * list is passed on as an empty list.
 */
class DownloadedAudioMapper<T>(
    private val downstream: FlowCollector<List<AudioEntity>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The artist, adParameters and programName fields are always set to empty strings, and
        // size is passed on as its string form.
        val medias = (value as List<MediaDTO>).map {
            AudioEntity(
                artist = "",
                audioId = it.mediaId,
                duration = it.duration.toInt(),
                audioUrl = AudioUrlEntity(it.streamUrl, it.downloadUrl),
                imageUrl = it.imageUrl,
                title = it.title,
                description = it.description,
                date = it.publicationDate,
                adParameters = "",
                programName = "",
                localFilePath = it.localUrl,
                size = it.size.toString()
            )
        }
        downstream.emit(medias)
    }
}
