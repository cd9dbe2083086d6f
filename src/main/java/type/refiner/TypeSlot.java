/*
 * A generic type with no members, carrying only its type parameter.
 */
package type.refiner;

public final class TypeSlot<T> {
}
