/*
 * Implements MediaDataSource on top of a MediaDao, converting between DownloadMedia objects and
 * MediaRow rows. Reads return a Flow that re-maps each emitted row list. Writes and single deletes
 * send a whole row built from the media, while list deletes send only ids.
 */
package app.media.room

import app.detail.audio.MultiActionThunk
import app.tasks.DependencyContainer
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import app.di.ComponentProvider
import app.di.ComponentContainer
import download.DownloadMedia
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import media.store.MediaDao
import media.store.MediaRow

class MediaRepository : MediaDataSource, ComponentProvider {

    /**
     * Resolved on the first read without locking; the cast throws ClassCastException if the
     * current container is not a DependencyContainer.
     */
    val lazyDataSource = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.ComponentScope.current().container as DependencyContainer)
            .scope().get<MediaDatabase>()
    }

    /**
     * Uses lazy's default synchronized mode with MultiActionThunk(this, 3) supplying the value.
     * Every method casts that value to MediaDao, so a value of another type fails at the first DAO
     * call.
     */
    private val lazyRoomSource = lazy(MultiActionThunk(this, 3))

    override fun observeAllMedia(): Flow<List<DownloadMedia>> {
        // Each emission yields one DownloadMedia per row, in row order, and an empty row list
        // gives an empty list. Row size comes back as progressBytes, matching what updateMedia
        // stores.
        return (lazyRoomSource.value as MediaDao).observeAll().map { rows ->
            rows.map { row ->
                DownloadMedia(
                    row.id,
                    row.title,
                    row.description,
                    row.urlImage,
                    row.duration,
                    row.remoteMediaUrl,
                    row.remoteDownloadUrl,
                    row.publicationDate
                ).also {
                    // localPath and the byte size are not constructor arguments, so they are
                    // copied after construction.
                    it.localPath = row.localPath
                    it.progressBytes = row.size
                }
            }
        }
    }

    /**
     * The argument order follows MediaRow's constructor (the columns of media_table).
     */
    override fun updateMedia(media: DownloadMedia) {
        (lazyRoomSource.value as MediaDao).insert(
            MediaRow(
                media.id,
                media.title,
                media.description,
                media.urlImage,
                media.localPath,
                media.remoteMediaUrl,
                media.remoteDownloadUrl,
                media.publicationDate,
                media.duration,
                media.progressBytes
            )
        )
    }

    /**
     * Sends a full row, built the same way as in updateMedia, rather than only the id.
     */
    override fun deleteMedia(media: DownloadMedia) {
        (lazyRoomSource.value as MediaDao).delete(
            MediaRow(
                media.id,
                media.title,
                media.description,
                media.urlImage,
                media.localPath,
                media.remoteMediaUrl,
                media.remoteDownloadUrl,
                media.publicationDate,
                media.duration,
                media.progressBytes
            )
        )
    }

    /**
     * An empty input passes an empty id list, and duplicate media give duplicate ids.
     */
    override fun deleteMediaList(media: List<DownloadMedia>) {
        val ids = media.map { it.id }
        (lazyRoomSource.value as MediaDao).deleteByIds(ids)
    }

    override fun getKoinContext(): ComponentContainer {
        return ComponentProvider.ComponentScope.current()
    }
}
