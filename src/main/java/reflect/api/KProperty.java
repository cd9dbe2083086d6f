/*
 * A callable property with a getter, whose accessors link back to their property.
 */
package reflect.api;

public interface KProperty<V> extends KCallable<V> {
    Getter<V> getGetter();

    interface Accessor<V> {
        KProperty<V> getProperty();
    }

    interface Getter<V> extends Accessor<V>, KFunction<V> {}
}
