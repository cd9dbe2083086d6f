// Stand-in for the Airship SDK's log (under its shrunk name): writes to the Android log.
package Qf;

import android.util.Log;

/** The SDK's log calls as the app makes them: a message format and its arguments. */
public final class k_2 {
    private static final String TAG = "Airship";

    private k_2() {
    }

    /** Debug message. */
    public static void b(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    /** Error message with its cause. */
    public static void a(Throwable error, String format, Object... args) {
        Log.e(TAG, String.format(format, args), error);
    }
}
