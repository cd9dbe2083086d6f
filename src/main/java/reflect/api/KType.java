/*
 * A type carrying annotations, its type arguments, and the classifier it refers to.
 */
package reflect.api;

import java.util.List;

public interface KType extends KAnnotated {
    List<KTypeProjection> getArguments();

    KClassifier getClassifier();
}
