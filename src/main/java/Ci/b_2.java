/*
 * Subclass of c_2 passing its int up; d is a shared instance built with 0.
 */
package Ci;

public final class b_2 extends c_2 {
    public static final b_2 d = new b_2(0);

    public b_2(int i) {
        super(i);
    }
}
