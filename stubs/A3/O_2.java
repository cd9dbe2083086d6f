/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

import org.json.JSONArray;

/** The MRAID settings. */
public final class O_2 {
    public static JSONArray r;
    public static String[] s = {"1.0", "2.0", "3.0"};
    public static String q;
    public static boolean p;
}
