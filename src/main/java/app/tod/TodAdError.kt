package app.tod

/**
 * Why no TOD (Triton on-demand) pre-roll was found for a podcast.
 */
sealed class TodAdError {
    /** The ad server answered no ad, an error, or could not be asked. */
    object Unavailable : TodAdError()
}
