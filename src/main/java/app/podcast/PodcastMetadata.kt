package app.podcast

import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import playeritems.setPublicationDate
import playeritems.setTfpUrl

/**
 * Writes the values of a podcast item that are not constructor arguments into its extras, in the
 * keys the player reads back (see playeritems/PodcastExtras.kt): the TFP link, the publication
 * date and the audio size ("size").
 */
object PodcastMetadata {
    fun setTfpUrl(podcast: SERPlayerItemEntity.Podcast, tfpUrl: String?) = podcast.setTfpUrl(tfpUrl)

    fun setPublicationDate(podcast: SERPlayerItemEntity.Podcast, publicationDate: String?) =
        podcast.setPublicationDate(publicationDate)

    fun setAudioSize(podcast: SERPlayerItemEntity.Podcast, audioSize: Any?) {
        podcast.extras["size"] = audioSize?.toString().orEmpty()
    }
}
