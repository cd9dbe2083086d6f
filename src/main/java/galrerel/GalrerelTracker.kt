package galrerel

import android.content.Context
import com.galrerel.compass.core.model.compass.UserType
import com.galrerel.compass.core.model.multimedia.MultimediaMetadata
import com.galrerel.compass.core.model.multimedia.Type
import com.galrerel.compass.tracker.CompassTracking
import com.galrerel.compass.tracker.multimedia.MultimediaTracking
import logging.Logger
import app.common.NetworkUtils

/**
 * Lazily starts Compass tracking on the first call made while canTrack() is true, then reuses the
 * shared singletons.
 */
class GalrerelTracker(private val appContext: Context) {
    val multimediaTracking: Lazy<MultimediaTracking> = lazy { MultimediaTracking.getInstance() }
    private val compassTrackingLazy: Lazy<CompassTracking> = lazy { CompassTracking.getInstance() }
    private var trackingStarted = false
    var currentItemId: String? = null
        private set

    val compassTracking: CompassTracking
        get() = compassTrackingLazy.value

    private var userId: String? = null

    fun trackMediaItem(
        itemId: String,
        isLive: Boolean,
        title: String,
        thumbnail: String,
        duration: Int,
        isVideo: Boolean,
        playListId: String?,
        providerId: String,
        publishedTimestamp: Long?,
    ) {
        if (!trackingStarted && canTrack()) {
            CompassTracking.initialize(appContext, "YOUR_GALREREL_ACCOUNT_ID")
            trackingStarted = true
        }
        // An item is initialized only when its id differs from the last one, so repeated calls for
        // the same item are ignored.
        if (trackingStarted && currentItemId != itemId && canTrack()) {
            currentItemId = itemId
            multimediaTracking.value.initializeItem(
                itemId,
                playListId,
                providerId,
                if (isVideo) Type.VIDEO else Type.AUDIO,
                MultimediaMetadata(
                    isLive,
                    title,
                    null,
                    null,
                    thumbnail,
                    null,
                    publishedTimestamp,
                    duration,
                ),
            )
        }
    }

    /**
     * Both must hold: the platform reports an available network and NetworkUtils.connected is set.
     */
    fun canTrack(): Boolean = NetworkUtils.isNetworkAvailable(appContext) && NetworkUtils.connected

    fun trackPageView(
        screenName: String,
        pageName: String,
        siteUserId: String,
    ) {
        if (!trackingStarted && canTrack()) {
            CompassTracking.initialize(appContext, "YOUR_GALREREL_ACCOUNT_ID")
            trackingStarted = true
        }
        compassTracking.stopTracking()
        Logger.tag("GalrerelTracker").log("userEnterView: ${if (pageName.isEmpty()) screenName else pageName}")
        // User type is sent only when the id changes; userId starts null, so the first call always
        // sends it, and an empty id means anonymous.
        if (userId != siteUserId) {
            if (siteUserId.isEmpty()) {
                compassTracking.setUserType(UserType.Anonymous)
            } else {
                compassTracking.setUserType(UserType.Logged)
                compassTracking.setSiteUserId(siteUserId)
            }
            userId = siteUserId
        }
        // A non-empty pageName takes precedence over screenName, as in the log line above.
        if (trackingStarted) if (pageName.isEmpty()) {
            compassTracking.trackScreen(screenName)
        } else {
            compassTracking.trackNewPage(pageName)
        }
    }
}
