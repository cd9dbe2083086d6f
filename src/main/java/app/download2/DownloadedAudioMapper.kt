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
        // Each stored download becomes an audio that plays from its local file (localUrl); size
        // is passed on as its string form.
        val medias = (value as List<MediaDTO>).map {
            AudioEntity(
                audioId = it.id,
                audioLength = it.duration.toInt(),
                audioUrl = AudioUrlEntity(it.remoteMediaUrl, it.remoteDownloadUrl),
                audioImage = it.urlImage,
                audioName = it.title,
                publicationDateStart = it.publicationDate,
                audioSize = it.size.toString(),
                localUrl = it.localUrl
            )
        }
        downstream.emit(medias)
    }
}
