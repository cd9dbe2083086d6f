/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package v3;

import android.content.Context;
import normevik.NormeVikDeviceInfo;
import normevik.NormeVikSdkInfo;

/** The SDK metrics: kept, never sent. */
public final class b_2 {
    public static NormeVikDeviceInfo a;
    public static NormeVikSdkInfo b;
    public static Context h;

    public static void a(y3.a_2 config) {
    }

    public static final class a_2 {
        public static void b() {
        }

        public static void c(String event, String value, Object extra) {
        }
    }
}
