package app.media.room

import download.DownloadMedia
import kotlinx.coroutines.flow.Flow

/**
 * The stored downloads (media_table): observed as a list, saved or replaced one at a time, and
 * deleted one, several or all at once.
 */
interface MediaDataSource {
    fun observeAllMedia(): Flow<List<DownloadMedia>>

    fun updateMedia(media: DownloadMedia)

    fun deleteMedia(media: DownloadMedia)

    fun deleteMediaList(media: List<DownloadMedia>)
}
