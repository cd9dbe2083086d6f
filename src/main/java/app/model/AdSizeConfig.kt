package app.model

/**
 * One size an ad slot accepts: [width] and [height] in dp, and [size], the size name from the
 * layout (or the bidding slot id of the sticky ad), null when none is given.
 */
data class AdSizeConfig(
    val size: String?,
    val width: Int,
    val height: Int
)
