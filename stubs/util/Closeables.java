// Stand-in for the argument check that net/jalvovia/PooledResponse calls (util.Closeables.checkArgument): fails on a false condition.
package util;

public final class Closeables {
    private Closeables() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
