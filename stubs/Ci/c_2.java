// Stand-in for kotlinx.serialization's JSON text output under the shrunk name Ci/b_2 extends and Ci/ComposerForUnsignedNumbers writes to (Ci.c_2): a text buffer of the given starting size.
package Ci;

public class c_2 {
    public final StringBuilder text;

    public c_2(int capacity) {
        this.text = new StringBuilder(capacity);
    }
}
