package playeritems

import com.nordetor.serdata.entities.player.SERPlayerItemEntity

/**
 * Values of a podcast item that the player screen reads back from its extras: the TFP link
 * ("tfp"), the publication date ("publication_date") and the length ("duration").
 */
fun SERPlayerItemEntity.Podcast.setTfpUrl(tfpUrl: String?) {
    extras["tfp"] = tfpUrl.orEmpty()
}

fun SERPlayerItemEntity.Podcast.setPublicationDate(publicationDate: String?) {
    extras["publication_date"] = publicationDate.orEmpty()
}

fun SERPlayerItemEntity.Podcast.setAudioLength(audioLength: Number) {
    extras["duration"] = audioLength.toString()
}
