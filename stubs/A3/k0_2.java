/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

/** Fetches the remote settings: nothing to fetch here. */
public final class k0_2 {
    public static void h() {
    }
}
