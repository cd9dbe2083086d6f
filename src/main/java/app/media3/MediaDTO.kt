/*
 * Holds one media item's fields as plain strings and numbers, passed from the entity mappers to
 * the download layer.
 */
package app.media3

data class MediaDTO(
    val id: String,
    val title: String,
    val description: String,
    val urlImage: String,
    val remoteMediaUrl: String,
    val remoteDownloadUrl: String,
    val publicationDate: String,
    val duration: Long,
    val size: Long,
    val localUrl: String
) {
    /**
     * Used by callers that have no size. It stores -1L as the size, which toMediaItem then copies
     * into progressBytes.
     */
    constructor(
        id: String,
        title: String,
        description: String,
        urlImage: String,
        remoteMediaUrl: String,
        remoteDownloadUrl: String,
        publicationDate: String,
        duration: Long,
        localUrl: String
    ) : this(
        id, title, description, urlImage, remoteMediaUrl, remoteDownloadUrl, publicationDate, duration, -1L, localUrl
    )
}
