/*
 * Groups a player's metadata, its current item and the full track list into one immutable value.
 */
package app.player

import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity

data class PlayerMetadataBundle(
    val playerMetadata: SERPlayerMetadataEntity,
    val playerItem: SERPlayerItemEntity,
    val trackList: List<SERPlayerItemEntity>
) {
    /**
     * Replaces the generated string form, listing all three properties in declaration order.
     */
    override fun toString(): String =
        "SERMetadataEntity(playerMetadata=$playerMetadata, playerItem=$playerItem, trackList=$trackList)"
}
