/*
 * Maps audio and player entities into MediaDTO, then turns a MediaDTO into a DownloadMedia. Data
 * goes from an entity through fromAudio or fromPlayerItem, then through toMediaItem, which appends
 * fixed query parameters to the chosen URL.
 */
package app.media3

import android.net.Uri
import util.TextFormats
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import download.DownloadMedia
import logging.Logger

/**
 * The description joins the formatted start date and length with a middle dot, followed by min. No
 * size is passed, so the secondary constructor sets it to -1.
 */
fun AudioEntity.fromAudio() = MediaDTO(
    id = audioId,
    title = audioName,
    description = "${TextFormats.formatDate(publicationDateStart)}  ·  ${TextFormats.formatLength(audioLength)} min",
    urlImage = audioImage,
    remoteMediaUrl = audioUrl.audioUrl,
    remoteDownloadUrl = audioUrl.downloadUrl,
    publicationDate = publicationDateStart,
    duration = audioLength.toLong(),
    localUrl = localUrl
)

/**
 * Description, download URL and publication date come from itemExtras under the keys description,
 * tfp and publication_date, each falling back to an empty string when absent. Duration is parsed
 * from the duration extra, or is 0 when that extra is null or empty.
 */
fun SERPlayerItemEntity.fromPlayerItem() = MediaDTO(
    id = itemId,
    title = itemTitle,
    description = itemExtras.get("description") as String? ?: "",
    urlImage = itemCoverUrl,
    remoteMediaUrl = itemPodcastUrl.url,
    remoteDownloadUrl = itemExtras.get("tfp") as String? ?: "",
    publicationDate = itemExtras.get("publication_date") as String? ?: "",
    duration = if (!(itemExtras.get("duration") as CharSequence?).isNullOrEmpty()) {
        (itemExtras.get("duration")!! as String).toLong()
    } else {
        "0".toLong()
    },
    localUrl = itemPodcastUrl.localUrl
)

fun MediaDTO.toMediaItem(): DownloadMedia {
    // The download URL wins; the stream URL is used only when the download URL is empty.
    val url = if (remoteDownloadUrl.isNotEmpty()) remoteDownloadUrl else remoteMediaUrl
    // The query parameters go onto whichever URL was chosen, and the result becomes
    // remoteDownloadUrl, while remoteMediaUrl keeps the unmodified stream URL.
    val uriBuilder =
        Uri.parse(url).buildUpon().appendQueryParameter("dist", "exampleco-app-tfp")
        .appendQueryParameter("csegid", "21000").toString()

    val media = DownloadMedia(
        id = id,
        title = title,
        description = description,
        urlImage = urlImage,
        duration = duration,
        remoteMediaUrl = remoteMediaUrl,
        remoteDownloadUrl = uriBuilder,
        publicationDate = publicationDate
    ).also {
        // A size known in advance saves asking the server for it.
        it.progressBytes = size
    }
    Logger.log("media-dto --> $media")
    return media
}
