/*
 * Turns one MediaMetadataCompat into a MediaItem. It copies the media id, title, artist as
 * subtitle, art and media URIs, and the group title hint into a MediaDescriptionCompat, then takes
 * the item flags from a custom long key.
 */
package app.automotive

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

object MediaMetadataConverter {

    fun toMediaItem(metadata: MediaMetadataCompat): MediaItem {
        val mediaId: String? = metadata.getString("android.media.metadata.MEDIA_ID")
        val title: String? = metadata.getString("android.media.metadata.TITLE")
        val artist: String? = metadata.getString("android.media.metadata.ARTIST")
        // A missing URI string becomes Uri.EMPTY rather than null. BrowseTree never sets
        // MEDIA_URI, so its items always carry Uri.EMPTY there.
        val icon: Uri? = metadata.getString("android.media.metadata.ALBUM_ART_URI")?.let(Uri::parse) ?: Uri.EMPTY
        val uri = metadata.getString("android.media.metadata.MEDIA_URI")?.let(Uri::parse) ?: Uri.EMPTY
        // The hint key is always present in extras and holds null when the metadata lacks it, as
        // it does for station and offline entries.
        val extras: Bundle = Bundle().also {
            it.putString(
                "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT",
                metadata.getString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT")
            )
        }
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(mediaId).setTitle(title).setSubtitle(artist)
            .setIconUri(icon).setExtras(extras).setMediaUri(uri)
            .build()

        // Browsable / playable flags stored in the metadata
        val customFlags = metadata.getLong("com.nordetor.serplayer.service.automotive.METADATA_KEY_UAMP_FLAGS").toInt()

        // Missing flags default to 0. MediaItem reads 1 as FLAG_BROWSABLE and 2 as FLAG_PLAYABLE.
        return MediaItem(description, customFlags)
    }
}
