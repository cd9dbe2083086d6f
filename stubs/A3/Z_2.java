/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

/** The remote settings: every setting has its default. */
public final class Z_2 {
    private static final Z_2 INSTANCE = new Z_2();

    public static Z_2 e() {
        return INSTANCE;
    }

    public boolean g(String key, boolean fallback) {
        return fallback;
    }
}
