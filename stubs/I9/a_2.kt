package I9

/**
 * Stands for the analytics library's playback flags of an adapter (shrunk `I9.a_2`): where the
 * view is in its life. `g` is true while an ad of the adapter plays.
 */
open class a_2 {
    var isInited = false
    var isStarted = false
    var isJoined = false
    var isPaused = false
    var isBuffering = false
    var isSeeking = false
    var g = false

    /** Back to a view not yet started. */
    fun reset() {
        isInited = false
        isStarted = false
        isJoined = false
        isPaused = false
        isBuffering = false
        isSeeking = false
        g = false
    }
}
