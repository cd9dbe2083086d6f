/*
 * Turns each emitted list of stored downloads into a list of MediaDTO. collect wraps downstream in
 * DownloadedAudioFlowCollector, which maps the list element by element.
 */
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

    class DownloadedAudioFlowCollector<T>(
        private val downstream: FlowCollector<List<MediaDTO>>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Order and count are kept, so an empty list maps to an empty list; a value that is
            // not a List fails at the cast.
            val medias = (value as List<DownloadMedia>).map {
                // size takes progressBytes, and localUrl the file on disk.
                MediaDTO(
                    id = it.id,
                    title = it.title,
                    description = it.description,
                    urlImage = it.urlImage,
                    remoteMediaUrl = it.remoteMediaUrl,
                    remoteDownloadUrl = it.remoteDownloadUrl,
                    publicationDate = it.publicationDate,
                    duration = it.duration,
                    size = it.progressBytes,
                    localUrl = it.localPath
                )
            }
            // Exactly one downstream emission happens per source list, including empty ones.
            downstream.emit(medias)
        }
    }
}
