/*
 * A property taking two receivers, usable as a two-argument function, with a matching getter.
 */
package reflect.api;

import kotlin.jvm.functions.Function2;

public interface KProperty2<D, E, V> extends KProperty<V>, Function2<D, E, V> {
    KProperty2.Getter<D, E, V> getGetter();

    interface Getter<D, E, V> extends KProperty.Getter<V>, Function2<D, E, V> {}
}
