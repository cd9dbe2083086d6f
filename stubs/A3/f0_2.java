/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

/** String checks. */
public final class f0_2 {
    public static boolean e(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean g(String value) {
        return value == null || value.isEmpty();
    }
}
