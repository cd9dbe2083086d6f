// Stand-in for the Airship push SDK: the app's hook to configure the SDK and react to its start.
package com.urbanairship;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Subclassed by the app: c gives the configuration, a runs once the SDK is up. As in the SDK, the
 * app names its subclass in the manifest's meta-data {@link #AUTOPILOT_MANIFEST_KEY}, and the SDK
 * creates it and takes off with it when the process starts ({@link #automaticTakeOff}).
 */
public abstract class Autopilot {

    /** The manifest meta-data naming the app's Autopilot class. */
    public static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

    public AirshipConfigOptions c(Application context) {
        return null;
    }

    public void a(UAirship airship) {
    }

    /**
     * Takes off with the Autopilot the manifest names: creates it, asks it for the configuration
     * and calls it back once the SDK is up. Does nothing once the SDK has taken off, or when the
     * manifest names no Autopilot (the app then takes off itself).
     */
    public static synchronized void automaticTakeOff(Application application) {
        if (UAirship.isFlying()) {
            return;
        }
        String className;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            className = metaData == null ? null : metaData.getString(AUTOPILOT_MANIFEST_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (className == null) {
            return;
        }
        final Autopilot autopilot;
        try {
            autopilot = (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Unable to create the Autopilot " + className, e);
        }
        UAirship.takeOff(application, autopilot.c(application), autopilot::a);
    }
}
