/*
 * Builds, at construction, the child lists an automotive media browser serves, keyed by parent
 * media id. The init block creates empty lists for the root and its two categories. It fills them
 * through addItem, with either one offline notice or one entry per recommendation routed by album.
 * It then appends the two category items to the root. Each entry starts as MediaMetadataCompat and
 * becomes a MediaItem through MediaMetadataConverter, with a custom flag long of 1 for browsable
 * or 2 for playable.
 */
package app.automotive

import android.content.Context
import android.media.MediaMetadata
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serplayer.R
import utils.ResourceUris

/**
 * Tree structure representing the media hierarchy of the automotive media browser:
 *
 * ROOT
 * ├─ HOME (podcasts)
 * │   ├─ NO_CONNECTION (error message when there is no connection)
 * │   └─ [All podcasts, flat list]
 * └─ FAVORITE_STATIONS
 *     ├─ NO_CONNECTION (error message when there is no connection)
 *     └─ [Stations]
 */
class BrowseTree(
    val context: Context,
    recommendations: List<SERPlayerItemEntity>,
    disableAlbumArt: Boolean,
    noConnection: Boolean
) {

    /**
     * Keys are parent media ids (ROOT, HOME, FAVORITE_STATIONS). Children keep insertion order, so
     * recommendations appear in the order given. The map stays public and mutable, so addItem can
     * still append after construction.
     */
    val mediaIdToChildren = mutableMapOf<String, MutableList<MediaItem>>()

    /**
     * When true, station entries use the circular station drawable instead of the plain one;
     * podcast artwork is not affected.
     */
    val altIcons: Boolean = disableAlbumArt

    init {
        // All three lists must exist before addItem runs, because it appends through ?.add and
        // would silently drop entries under a missing key.
        mediaIdToChildren[ROOT] = mutableListOf()

        // HOME holds a flat list of podcasts
        mediaIdToChildren[HOME] = mutableListOf()

        mediaIdToChildren[FAVORITE_STATIONS] = mutableListOf()

        // Built here but added to ROOT only after the children are filled, so the root ends up
        // with exactly these two entries, HOME first.
        val home = createBrowsableMediaItem(R.string.home, R.drawable.ic_home, HOME)
        val favoriteStations = createBrowsableMediaItem(R.string.stations, R.drawable.ic_fpod, FAVORITE_STATIONS)

        // When offline, recommendations are ignored entirely and both categories get the single
        // notice entry.
        if (noConnection) {
            addItem()
        } else {
            if (recommendations.isNotEmpty()) {
                for (item in recommendations) {
                    addItem(item, false)
                }
            }
        }

        // Add home and favoriteStations to ROOT
        mediaIdToChildren[ROOT]?.add(home)
        mediaIdToChildren[ROOT]?.add(favoriteStations)
    }

    /**
     * Appends one entry to HOME or FAVORITE_STATIONS, and the defaults (null, true) produce the
     * offline notice. For example, itemAlbum "STATIONS" goes to FAVORITE_STATIONS, while "4" and
     * any other album go to HOME with different group title hints.
     */
    fun addItem(item: SERPlayerItemEntity? = null, noData: Boolean = true){
        if (noData) {
            // Show "no connection" message
            val description = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "NO_CONNECTION")
                putString(MediaMetadata.METADATA_KEY_TITLE, context.getString(R.string.noconnection))
                putString(MediaMetadata.METADATA_KEY_ARTIST, context.getString(R.string.messagenoconnection))
                val iconUri = ResourceUris.resourceUri(context, R.drawable.ic_bt_conex)
                putString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI, iconUri.toString())
                // playable
                putLong("com.nordetor.serplayer.service.automotive.METADATA_KEY_UAMP_FLAGS", 2)
            }
            val noConnectionItem = MediaMetadataConverter.toMediaItem(description.build())
            // The same MediaItem instance is added to both lists, so each category shows an entry
            // with media id NO_CONNECTION.
            mediaIdToChildren[HOME]?.add(noConnectionItem)
            mediaIdToChildren[FAVORITE_STATIONS]?.add(noConnectionItem)
        } else {
            // A null item matches neither this test nor the "4" test, so it falls to the last
            // branch.
            if (item?.itemAlbum == FAVORITE_STATIONS_ID){
                // Station art is a bundled drawable exposed as a resource URI, not the item's
                // cover URL.
                val drawable = if (altIcons) {
                    R.drawable.ic_stations_circle_image
                } else {
                    R.drawable.ic_bt_stations
                }
                val description = MediaMetadataCompat.Builder().apply {
                    putString(MediaMetadata.METADATA_KEY_MEDIA_ID, item.itemId)
                    putString(MediaMetadata.METADATA_KEY_TITLE, item.itemTitle)
                    // Stations use itemArtist as the subtitle, while both podcast branches use
                    // stationName.
                    putString(MediaMetadata.METADATA_KEY_ARTIST, item.itemArtist)
                    val iconUri = ResourceUris.resourceUri(context, drawable)
                    putString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI, iconUri.toString())
                    // playable
                    putLong("com.nordetor.serplayer.service.automotive.METADATA_KEY_UAMP_FLAGS", 2)
                }
                val favoriteStation = MediaMetadataConverter.toMediaItem(description.build())

                mediaIdToChildren[FAVORITE_STATIONS]?.add(favoriteStation)
            } else {
                // Album "4" differs from other podcasts only in its group title hint, which lets
                // the browser show these entries under their own heading.
                if (item?.itemAlbum == "4") {
                    // Podcasts of album "4" - playable directly
                    val description = MediaMetadataCompat.Builder().apply {
                        item?.let {
                            putString(MediaMetadata.METADATA_KEY_MEDIA_ID, it.itemId)
                            putString(MediaMetadata.METADATA_KEY_TITLE, it.itemTitle)
                            putString(MediaMetadata.METADATA_KEY_ARTIST, it.stationName)
                            putString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI, it.itemCoverUrl)
                            // playable
                            putLong("com.nordetor.serplayer.service.automotive.METADATA_KEY_UAMP_FLAGS", 2)
                            putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", context.getString(R.string.podcasts_alertais))
                        }
                    }
                    val podcastAlertai = MediaMetadataConverter.toMediaItem(description.build())
                    mediaIdToChildren[HOME]?.add(podcastAlertai)
                } else {
                    // Other podcasts - playable directly
                    val description = MediaMetadataCompat.Builder().apply {
                        // Reached with a null item only when noData is false, which yields an
                        // entry with no media id, null title and subtitle, and an empty art URI.
                        if (item != null) {
                            putString(MediaMetadata.METADATA_KEY_MEDIA_ID, item.itemId)
                        }
                        putString(MediaMetadata.METADATA_KEY_TITLE, item?.itemTitle)
                        putString(MediaMetadata.METADATA_KEY_ARTIST, item?.stationName)
                        putString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI, item?.itemCoverUrl)
                        // playable
                        putLong("com.nordetor.serplayer.service.automotive.METADATA_KEY_UAMP_FLAGS", 2)
                        putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", context.getString(R.string.podcasts))
                    }
                    val podcast = MediaMetadataConverter.toMediaItem(description.build())
                    mediaIdToChildren[HOME]?.add(podcast)
                }
            }
        }
    }

    /**
     * Builds a category node whose media id matches a key of mediaIdToChildren; flag 1 makes the
     * converter mark it browsable.
     */
    fun createBrowsableMediaItem(
        @StringRes titleRes: Int,
        @DrawableRes iconRes: Int,
        mediaId: String
    ): MediaItem {
        val description = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadata.METADATA_KEY_MEDIA_ID, mediaId)
            putString(
                MediaMetadata.METADATA_KEY_TITLE,
                context.getString(titleRes)
            )
            val iconUri = ResourceUris.resourceUri(context, iconRes)
            putString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI, iconUri.toString())
            // browsable
            putLong("com.nordetor.serplayer.service.automotive.METADATA_KEY_UAMP_FLAGS", 1)
        }
        return MediaMetadataConverter.toMediaItem(description.build())
    }

    companion object {
        const val ROOT = "/"
        const val HOME = "__HOME__"
        const val FAVORITE_STATIONS = "__STATIONS__"

        /**
         * Compared against itemAlbum only and never used as a media id, so it differs from
         * FAVORITE_STATIONS.
         */
        private const val FAVORITE_STATIONS_ID = "STATIONS"
    }
}
