package app.download2

import app.media3.MediaDTO
import download.DownloadMedia
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadedAudioFlow(
    private val source: Flow<List<DownloadMedia>>
) : Flow<List<MediaDTO>> {
    override suspend fun collect(collector: FlowCollector<List<MediaDTO>>) {
        source.collect(DownloadedAudioFlowCollector(collector))
    }

    /**
     * Maps each upstream list to one MediaDTO list, item for item and in order, with nothing
     * filtered out.
     */
    class DownloadedAudioFlowCollector<T>(
        private val downstream: FlowCollector<List<MediaDTO>>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val medias = (value as List<DownloadMedia>).map {
                // remoteMediaUrl fills both streamUrl and downloadUrl, and size takes
                // progressBytes.
                MediaDTO(
                    description = it.description,
                    duration = it.duration,
                    downloadUrl = it.remoteMediaUrl,
                    imageUrl = it.urlImage,
                    localUrl = it.localPath,
                    mediaId = it.id,
                    size = it.progressBytes,
                    streamUrl = it.remoteMediaUrl,
                    title = it.title,
                    publicationDate = it.publicationDate
                )
            }
            downstream.emit(medias)
        }
    }
}
