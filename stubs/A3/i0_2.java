/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

/** Extra device information: none. */
public final class i0_2 {
    public static String b() {
        return null;
    }
}
