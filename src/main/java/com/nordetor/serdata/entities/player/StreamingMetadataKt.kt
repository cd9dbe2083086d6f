/*
 * Builds player metadata from a streaming item's title, artist, album, cover and ids, passing a
 * fixed -1L as the fifth argument.
 */
package com.nordetor.serdata.entities.player

import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity

fun SERPlayerItemEntity.Streaming.toMetadata(): SERPlayerMetadataEntity =
    SERPlayerMetadataEntity(
        itemTitle,
        itemArtist,
        itemAlbum,
        itemCoverUrl,
        -1L,
        sectionId,
        idProgram
    )
