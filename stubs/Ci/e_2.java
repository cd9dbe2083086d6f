// Stand-in for kotlinx.serialization's JSON composer under the shrunk name Ci/ComposerForUnsignedNumbers extends (Ci.e_2): writes values as text to its output, f plainly, h in quotes.
package Ci;

public class e_2 {
    public final c_2 output;

    public e_2(c_2 output) {
        this.output = output;
    }

    public void b(byte value) {
        f(String.valueOf(value));
    }

    public void d(int value) {
        f(String.valueOf(value));
    }

    public void e(long value) {
        f(String.valueOf(value));
    }

    public void g(short value) {
        f(String.valueOf(value));
    }

    /** Writes the text as it is. */
    public void f(String text) {
        output.text.append(text);
    }

    /** Writes the text between double quotes. */
    public void h(String text) {
        output.text.append('"').append(text).append('"');
    }
}
