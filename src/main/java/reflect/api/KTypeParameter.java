/*
 * A named type parameter that is a classifier with a list of upper bounds.
 */
package reflect.api;

import java.util.List;

public interface KTypeParameter extends KClassifier {
    String getName();

    List<KType> getUpperBounds();
}
