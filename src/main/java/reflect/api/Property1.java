/*
 * A one-receiver property whose setter also acts as a two-argument function taking a receiver and
 * a value.
 */
package reflect.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface Property1<T, V> extends KProperty1<T, V>, Property0<V> {
    Property1.Setter<T, V> getSetter();

    interface Setter<T, V> extends Property0.Setter<V>, Function2<T, V, Unit> {}
}
