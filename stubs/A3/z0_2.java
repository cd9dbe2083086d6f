/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

/** Runs the registration tasks. */
public final class z0_2 {
    public static void b(Runnable task) {
        task.run();
    }
}
