/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

import android.util.DisplayMetrics;

/** Device facts: a phone, orientation as given. */
public final class S0_2 {
    public static boolean c() {
        return false;
    }

    public static String b(DisplayMetrics metrics, String orientation) {
        return orientation;
    }
}
