// Stand-in for Play Services location's fused location provider (the client that
// LocationServices.getFusedLocationProviderClient gives, com.google.android.gms.internal.location.zzbp).
// The served library answers only through the Play Services app, which the host has not; this
// answers the device's last location from the platform's location service instead.
package devicelocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The fused provider's last location: the newest last known fix of the GPS, network and passive
 * providers, or null when there is none (location off or never fixed), as a finished Task. On the
 * host only a test sets a fix (through Robolectric's ShadowLocationManager); by default there is
 * no location.
 */
class FusedLocationClient(private val context: Context) {
    val lastLocation: Task<Location?>
        @SuppressLint("MissingPermission")
        get() = try {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val fixes = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
                .mapNotNull { manager.getLastKnownLocation(it) }
            Tasks.forResult(fixes.maxByOrNull { it.time })
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }
}
