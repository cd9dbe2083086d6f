/*
 * Contract for anything that returns a value of type V on demand.
 */
package util.provider;

public interface ValueSupplier<V> {
    V get();
}
