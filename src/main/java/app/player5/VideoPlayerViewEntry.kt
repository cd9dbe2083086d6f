package app.player5

import com.nordetor.ser.domain.entities.DetailDomainEntity

/**
 * Immutable value holder; equals, hashCode and copy cover all three fields.
 */
data class VideoPlayerViewEntry(
    val videos: List<DetailDomainEntity.VideoDomainEntity>,
    val startPos: Int,
    val pbskey: String,
)
