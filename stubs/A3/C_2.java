/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

import android.content.Context;

/** A start-up task of the registration: nothing to do. */
public final class C_2 implements Runnable {
    public C_2(Context context, int kind) {
    }

    @Override public void run() {
    }
}
