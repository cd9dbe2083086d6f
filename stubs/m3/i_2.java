/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package m3;

import android.util.Log;

/** The SDK log level and log. */
public final class i_2 {
    public static q3.b_2 b;

    public static void c(String tag, String message) {
        Log.w(tag, message);
    }
}
