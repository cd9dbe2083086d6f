/*
 * A property read from one receiver, either through get or as a one-argument function.
 */
package reflect.api;

import kotlin.jvm.functions.Function1;

public interface KProperty1<T, V> extends KProperty<V>, Function1<T, V> {
    KProperty1.Getter<T, V> getGetter();

    V get(T receiver);

    interface Getter<T, V> extends KProperty.Getter<V>, Function1<T, V> {}
}
