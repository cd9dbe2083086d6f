/*
 * Continuation record for a suspended readObject call on s. Its fields hold locals across the
 * suspension, and invokeSuspend stores the resumed value in q, sets the sign bit of s_2, then
 * re-enters s.a with itself.
 */
package Ci;

import java.util.LinkedHashMap;

@Kg.e_2(c = "kotlinx.serialization.json.internal.JsonTreeReader", f = "JsonTreeReader.kt", l = 24, m = "readObject")
public final class r_2 extends Kg.c_2 {
    public Object q;
    public LinkedHashMap o;
    public int s_2;
    public final s r;
    public s n;
    public Dg.b_2 m;
    public String p;

    public r_2(s reader, Kg.a_2 completion) {
        super(completion);
        this.r = reader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.q = result;
        this.s_2 |= Integer.MIN_VALUE;
        return s.a(this.r, null, this);
    }
}
