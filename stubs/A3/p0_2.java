/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

import android.util.Log;

/** The SDK log. */
public final class p0_2 {
    public static boolean c;
    public static int d;

    public static void a(String message) { Log.d("APS", message); }
    public static void i(String message) { Log.i("APS", message); }
    public static void e(String tag, String message) { Log.e(tag, message); }
    public static void j(String tag, String message) { Log.w(tag, message); }
}
