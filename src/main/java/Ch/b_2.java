/*
 * Builds twelve extension descriptors at class load and registers them all through a(). Those made
 * with h.a are list-valued, with Bh.a_2.g as the default element, message type and mostly field
 * number 150. Those made with h.d are single-valued. Field numbers stay distinct per extendee:
 * m_2.u carries 150, 151, 152 and 153.
 */
package Ch;

import Bh.c_2;
import Bh.f_2;
import Bh.k_2;
import Bh.m_2;
import Bh.p_2;
import Bh.r_2;
import Bh.t_2;

import Hh.h;
import Hh.x_2;

import java.util.List;

public final class b_2 {
    public static final h.e_2<Bh.b_2, List<Bh.a_2>> b;
    public static final h.e_2<m_2, List<Bh.a_2>> e;
    public static final h.e_2<m_2, List<Bh.a_2>> f;
    public static final h.e_2<m_2, List<Bh.a_2>> g;
    public static final h.e_2<m_2, Bh.a_2.b_2.c_2> h_3;
    public static final h.e_2<f_2, List<Bh.a_2>> i;
    public static final h.e_2<t_2, List<Bh.a_2>> j;
    public static final h.e_2<p_2, List<Bh.a_2>> k;
    public static final h.e_2<r_2, List<Bh.a_2>> l;
    public static final h.e_2<Bh.h, List<Bh.a_2>> d;
    public static final h.e_2<c_2, List<Bh.a_2>> c;
    public static final h.e_2<k_2, Integer> a;

    static {
        Bh.b_2 extendee = Bh.b_2.J;
        Bh.a_2 defaultValue = Bh.a_2.g;
        x_2 messageType = x_2.MESSAGE;
        b = h.a(extendee, defaultValue, 150, messageType, Bh.a_2.class);
        c = h.a(c_2.i, defaultValue, 150, messageType, Bh.a_2.class);
        d = h.a(Bh.h.u, defaultValue, 150, messageType, Bh.a_2.class);
        e = h.a(m_2.u, defaultValue, 150, messageType, Bh.a_2.class);
        f = h.a(m_2.u, defaultValue, 152, messageType, Bh.a_2.class);
        g = h.a(m_2.u, defaultValue, 153, messageType, Bh.a_2.class);
        Bh.a_2.b_2.c_2 singularDefault = Bh.a_2.b_2.c_2.p;
        m_2 singularExtendee = m_2.u;
        // Single-valued message extension on m_2.u at 151; the same constant is passed as both the
        // second and third arguments.
        h_3 = h.d(singularExtendee, singularDefault, singularDefault, 151, messageType, Bh.a_2.b_2.c_2.class);
        i = h.a(f_2.g, defaultValue, 150, messageType, Bh.a_2.class);
        j = h.a(t_2.l, defaultValue, 150, messageType, Bh.a_2.class);
        k = h.a(p_2.t, defaultValue, 150, messageType, Bh.a_2.class);
        l = h.a(r_2.m, defaultValue, 150, messageType, Bh.a_2.class);
        // The only scalar descriptor: an INT32 on k_2.k at 151 with default 0, and null where h_3
        // passes its default instance a second time.
        a = h.d(k_2.k, 0, null, 151, x_2.INT32, Integer.class);
    }

    /**
     * Hands each of the twelve descriptors to the registry once, scalar a first.
     */
    public static void a(Hh.f_2 registry) {
        registry.a(a);
        registry.a(b);
        registry.a(c);
        registry.a(d);
        registry.a(e);
        registry.a(f);
        registry.a(g);
        registry.a(h_3);
        registry.a(i);
        registry.a(j);
        registry.a(k);
        registry.a(l);
    }
}
