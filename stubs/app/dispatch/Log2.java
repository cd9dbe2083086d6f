// Stand-in for the ad SDK's logger (tagged debug, info, warn and error lines): writes to the Android log.
package app.dispatch;

import android.util.Log;

/** The ad SDK's log: each level goes to the Android log under the caller's tag ("Log2" when none). */
public final class Log2 {
    private static final String TAG = "Log2";

    private Log2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
