package app.player2

import app.player3.PlayerProvider
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerSignalEntity

/**
 * Puts a list of items in the player's queue and starts playback at one of them. PlayerProvider
 * decides whether the list is new or already queued, in which case playback just resumes.
 */
class QueueLoader(val mediaPlayer: PlayerProvider) {

    /**
     * Does nothing for an empty list. An index outside the list, such as the -1 of an item that
     * indexOf did not find, starts from the nearest end.
     */
    fun updateQueue(items: List<SERPlayerItemEntity>, index: Int = 0) {
        if (items.isEmpty()) return
        mediaPlayer.playItems(index.coerceIn(0, items.lastIndex), items)
    }

    /** The same as updateQueue. */
    fun load(items: List<SERPlayerItemEntity>, index: Int = 0) = updateQueue(items, index)

    /** The same as updateQueue. */
    fun play(items: List<SERPlayerItemEntity>, index: Int = 0) = updateQueue(items, index)

    /**
     * Plays the live stream at [url] under the id [idGroup]. Unless [isPlaylist], it replaces the
     * queue; otherwise it is added after the items already queued and played from there.
     */
    operator fun invoke(idGroup: String, url: String, isPlaylist: Boolean) {
        val stream = SERPlayerItemEntity.Streaming(
            id = idGroup, title = "", artist = "", album = "", coverUrl = "",
            signals = listOf(SERPlayerSignalEntity.Url(url)),
        )
        val items = if (isPlaylist) mediaPlayer.playlist + stream else listOf(stream)
        updateQueue(items, items.lastIndex)
    }

    /** The id of the item the player tracks as current, or "" before anything has played. */
    fun getItemPlaying(): String = mediaPlayer.currentItem?.first?.itemId.orEmpty()

    companion object {
        /**
         * Loads items into loader. The last argument is the mask of arguments the caller leaves
         * at their default: when its bit 2 is set, playback starts at the first item whatever
         * defaultPosition says.
         */
        fun updateQueue(
            loader: QueueLoader,
            items: List<SERPlayerItemEntity>,
            defaultPosition: Int = 0,
            defaultOssId: Int = 0,
        ) = loader.updateQueue(items, if (defaultOssId and 2 != 0) 0 else defaultPosition)

        /** The same as updateQueue(loader, items, index, mask). */
        fun load(loader: QueueLoader, items: List<SERPlayerItemEntity>, index: Int = 0, mask: Int = 0) =
            updateQueue(loader, items, index, mask)

        /** The same as updateQueue(loader, items, index, mask). */
        fun loadQueue(loader: QueueLoader, items: List<SERPlayerItemEntity>, index: Int = 0, mask: Int = 0) =
            updateQueue(loader, items, index, mask)
    }
}
