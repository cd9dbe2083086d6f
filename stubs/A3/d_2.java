/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

import android.content.Context;
import java.util.HashMap;

/** The ad registration: key, context and flags. */
public final class d_2 {
    public static d_2 b;
    public static String c;
    public static Context d;
    public static boolean e;
    public static boolean f;
    public static int g;
    public static String h;
    public static B0_2 i;
    public static HashMap<String, String> k;
    public a_2 a;

    /** Fetches the ad configuration: nothing to fetch here. */
    public static void e() {
    }
}
