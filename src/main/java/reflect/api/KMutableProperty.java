/*
 * A property usable as a no-argument function, with a getter of the same shape.
 */
package reflect.api;

import kotlin.jvm.functions.Function0;

public interface KMutableProperty<V> extends KProperty<V>, Function0<V> {
    KMutableProperty.Getter<V> getGetter();

    interface Getter<V> extends KProperty.Getter<V>, Function0<V> {}
}
