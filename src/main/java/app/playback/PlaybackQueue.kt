package app.playback

import com.nordetor.serdata.entities.player.SERPlayerItemEntity

/**
 * The process-wide state of playback that the player service, the media session, the
 * notification and the screens share: the queue being played, the position in it, the activity
 * that a tap on the session opens, and the ad and consent flags the player reads.
 */
object PlaybackQueue {

    /** The queue the media session plays; a media id is an index into it. */
    @JvmField
    @Volatile
    var items: List<SERPlayerItemEntity> = emptyList()

    /** The index in items of the item being played. */
    @Volatile
    var currentIndex: Int = 0

    /** The same as currentIndex. */
    var index: Int
        get() = currentIndex
        set(value) {
            currentIndex = value
        }

    /** The queue that is played when nothing else has been queued. */
    @Volatile
    var defaultItems: List<SERPlayerItemEntity> = emptyList()

    /** While true, play requests leave the queue as it is. */
    @Volatile
    var isLocked: Boolean = false

    /** The playback activity created last, or null once it is destroyed. */
    @Volatile
    var activityClass: Class<*>? = null

    /** The activity that a tap on the media session opens: the same as activityClass. */
    val launchActivity: Class<*>?
        get() = activityClass

    /** True while an audio ad plays; pausing is refused meanwhile. */
    @Volatile
    var isAdPlaying: Boolean = false

    /** Lets the next pause through while an ad plays, and clears isAdPlaying then. */
    @Volatile
    var resetAdOnPause: Boolean = false

    /** Set when the playback monitor (the stop-media alarm) paused the session. */
    @Volatile
    var isFromPlayBackMonitor: Boolean = false

    /** True when the session plays without the Triton player, so seek and skip skip Triton. */
    @Volatile
    var tritonDisabled: Boolean = false

    /** True when the user must give privacy consent; it selects the stream's "dist" value. */
    @Volatile
    var consentRequired: Boolean = false

    /** True when the Triton player services are to be asked for the EU region. */
    @Volatile
    var isEuRegion: Boolean = false

    /** Selects the alternative small icon of the player notification. */
    @Volatile
    var useAlternateIcon: Boolean = false
}
