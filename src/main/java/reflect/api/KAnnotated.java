/*
 * Contract for elements that expose their attached annotations as a list.
 */
package reflect.api;

import java.lang.annotation.Annotation;
import java.util.List;

public interface KAnnotated {
    List<Annotation> getAnnotations();
}
