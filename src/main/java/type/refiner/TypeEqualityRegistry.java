/*
 * Declares a two-type equality check and a default checker taken from TypeRefiner's companion.
 */
package type.refiner;

import types.KotlinTypeMarker;

public interface TypeEqualityRegistry {
    RefinerChecker defaultChecker = TypeRefiner.Companion.DEFAULT;

    interface TypeEqualityChecker {
        boolean areEqual(KotlinTypeMarker firstType, KotlinTypeMarker secondType);
    }
}
