/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

import java.util.HashMap;
import java.util.Map;

/** The SDK preferences, kept in memory. */
public final class y0_2 {
    public static y0_2 a;
    private static final Map<String, Object> values = new HashMap<>();

    public static y0_2 e() {
        return a;
    }

    public static Object g(Class<?> type, String key) {
        return type.cast(values.get(key));
    }

    public static void m(Object value, String key) {
        values.put(key, value);
    }

    /** The stored ad id, if any. */
    public static String i() {
        return (String) values.get("amzn-dtb-ad-id");
    }
}
