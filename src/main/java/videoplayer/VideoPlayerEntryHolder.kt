package videoplayer

import app.player5.VideoPlayerViewEntry

/**
 * The playlist VideoPlayerActivity opens with: VideoPlayerActivity.Launcher sets it right before
 * starting the activity, whose screens read it (the entry does not travel in the Intent).
 */
object VideoPlayerEntryHolder {
    lateinit var entry: VideoPlayerViewEntry

    /** False in a new process, where the activity is made again from its saved state only. */
    val isSet: Boolean get() = ::entry.isInitialized
}
