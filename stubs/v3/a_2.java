/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package v3;

import android.content.Context;
import android.util.Log;

/** The SDK error log. */
public final class a_2 {
    public static String a;

    public static void a(Context context) {
    }

    public static void b(w3.b_2 level, w3.c_2 type, String message, Throwable error) {
        Log.println(level == w3.b_2.FATAL ? Log.ERROR : Log.WARN, "APS", type + ": " + message);
    }
}
