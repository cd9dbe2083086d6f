package galrerel

import android.content.Context
import com.galrerel.compass.tracker.CompassTracking
import app.common.NetworkUtils

/**
 * Access to the Compass page tracker for screens that start it themselves (the home cover tracks
 * its scroll). Compass is set up once, by the first screen that finds tracking possible.
 */
class CompassTrackingRepository(val context: Context) {

    /** Set by the screen that initialised Compass, so later screens don't do it again. */
    var initialized: Boolean = false

    /** Tracking needs a working network, as for the media tracking of GalrerelTracker. */
    fun isEnabled(): Boolean = NetworkUtils.isNetworkAvailable(context) && NetworkUtils.connected

    fun compassTracking(): CompassTracking = CompassTracking.getInstance()
}
