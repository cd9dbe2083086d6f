/*
 * Picks a device location from the last fixes of the GPS and network providers, and can coarsen it
 * by rounding its coordinates. getBestLocation reads both providers through getLastKnownLocation,
 * and getCoarseLocation builds on that. A missing permission or provider yields null from the
 * lookup plus a warning in the log. getCoarseLocation changes the returned Location object in
 * place.
 */
package app.dispatch;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class LocationHelper {
    /**
     * Index i holds the accuracy assigned when coordinates are rounded to i decimal places, and
     * each step is a tenth of the one before.
     */
    public static final float[] ACCURACY_STEPS = {111000.0f, 11100.0f, 1110.0f, 111.0f, 11.1f, 1.11f, 0.111f};

    public static Location getLastKnownLocation(Context context, String provider) {
        // Returns null when the service is missing or the lookup throws; the two handled
        // exceptions are logged, not rethrown.
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        Location location = null;
        if (locationManager != null) {
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                Log2.warn("m0", "Failed to retrieve location: No permissions to access ".concat(provider));
            } catch (IllegalArgumentException e) {
                Log2.warn("m0", "Failed to retrieve location: " + provider + "not found");
            }
        }
        return location;
    }

    public static Location getBestLocation() {
        Context context = AppContextHolder.context;
        Location gpsLocation = getLastKnownLocation(context, "gps");
        Location networkLocation = getLastKnownLocation(context, "network");
        if (gpsLocation != null && networkLocation != null) {
            // distanceTo gives metres, so dividing by 1000 yields kilometres. Fixes more than 3 km
            // apart are judged by recency, and closer ones by accuracy, where a fix without
            // accuracy counts as the worst.
            float distanceTo = gpsLocation.distanceTo(networkLocation) / 1000.0f;
            if (distanceTo > 3.0f) {
                if (gpsLocation.getTime() > networkLocation.getTime()) {
                    Log2.debug("m0", "Setting location using GPS determined by time");
                    return gpsLocation;
                }
                Log2.debug("m0", "Setting location using network determined by time");
                return networkLocation;
            } else if ((gpsLocation.hasAccuracy() ? gpsLocation.getAccuracy() : Float.MAX_VALUE) < (networkLocation.hasAccuracy() ? networkLocation.getAccuracy() : Float.MAX_VALUE)) {
                Log2.debug("m0", "Setting location using GPS determined by accuracy");
                return gpsLocation;
            } else {
                Log2.debug("m0", "Setting location using network determined by accuracy");
                return networkLocation;
            }
        } else if (gpsLocation != null) {
            Log2.debug("m0", "Setting location using gps, network not available");
            return gpsLocation;
        } else if (networkLocation != null) {
            Log2.debug("m0", "Setting location using network, gps not available");
            return networkLocation;
        } else {
            return null;
        }
    }

    public static Location getCoarseLocation(float accuracyRadius) {
        Location location = getBestLocation();
        if (location == null) {
            return null;
        }
        float accuracy = location.getAccuracy();
        // A fix already at least as coarse as the requested radius is returned unchanged.
        if (accuracyRadius <= accuracy) {
            return location;
        }
        float remaining = accuracyRadius - accuracy;
        // round the coordinates to the most precise step that still covers the requested radius
        for (int decimals = ACCURACY_STEPS.length - 1; decimals >= 0; decimals--) {
            float[] steps = ACCURACY_STEPS;
            // For a radius of 500 and accuracy 20, remaining is 480. Steps 0.111 to 111 are too
            // small, so 1110 at index 2 matches, and the coordinates round to two decimals with
            // accuracy 1110. A remaining value above 111000 matches no step, so null is returned.
            if (remaining <= steps[decimals]) {
                RoundingMode roundingMode = RoundingMode.HALF_UP;
                BigDecimal latitude = BigDecimal.valueOf(location.getLatitude()).setScale(decimals, roundingMode);
                BigDecimal longitude = BigDecimal.valueOf(location.getLongitude()).setScale(decimals, roundingMode);
                location.setLatitude(latitude.doubleValue());
                location.setLongitude(longitude.doubleValue());
                location.setAccuracy(steps[decimals]);
                return location;
            }
        }
        return null;
    }
}
