/*
 * A property with a setter that returns Unit and links back to it.
 */
package reflect.api;

import kotlin.Unit;

public interface Property0<V> extends KProperty<V> {
    Property0.Setter<V> getSetter();

    interface Setter<V> extends KProperty.Accessor<V>, KFunction<Unit> {}
}
