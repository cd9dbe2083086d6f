package app.player5

import com.nordetor.ser.domain.entities.DetailDomainEntity

/**
 * Immutable value holder; equals, hashCode and copy cover all three fields. pbskey is the ad key
 * of the playlist, startPos the index of the video to start with.
 */
data class VideoPlayerViewEntry(
    val pbskey: String,
    val startPos: Int,
    val videos: List<DetailDomainEntity.VideoDomainEntity>,
)
