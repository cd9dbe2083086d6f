package galrerel

import android.content.Context
import com.galrerel.compass.tracker.CompassTracking
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Access to the Compass page tracker for screens that start it themselves (the home cover tracks
 * its scroll). Compass is set up once, by the first screen that finds tracking possible.
 */
class CompassTrackingRepository(val context: Context) {

    /** Set by the screen that initialised Compass, so later screens don't do it again. */
    var initialized: Boolean = false

    /** Tracking needs a network with internet access, as for the media tracking of GalrerelTracker. */
    fun isEnabled(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun compassTracking(): CompassTracking = CompassTracking.getInstance()
}
