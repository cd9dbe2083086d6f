// Stand-in for the Airship push SDK: the listener the app registers for the pushes the user opens.
package com.urbanairship.push;

import android.os.Bundle;

/** Told of each push the user opens, with the push's extras (its link among them). */
public interface NotificationListener {
    void onNotificationOpened(Bundle push);
}
