/*
 * Holds a fixed set of two c_2 names, kotlin.internal.NoInfer and kotlin.internal.Exact, built
 * once through k_2.Q when the class is loaded.
 */
package app.render;

import Eg.k_2;
import Gh.c_2;

import java.util.Set;

public final class TypeInferenceAnnotations {

    public static final Set<c_2> INFER_ANNOTATIONS;

    static {
        c_2 noInfer = new c_2("kotlin.internal.NoInfer");
        c_2 exact = new c_2("kotlin.internal.Exact");
        INFER_ANNOTATIONS = k_2.Q(new c_2[]{noInfer, exact});
    }
}
