// Stand-in for the Airship push SDK: the app's hook to configure the SDK and react to its start.
package com.urbanairship;

import android.app.Application;

/** Subclassed by the app: c gives the configuration, a runs once the SDK is up. */
public abstract class Autopilot {

    public AirshipConfigOptions c(Application context) {
        return null;
    }

    public void a(UAirship airship) {
    }
}
