/*
 * Exposes a type checker and a refiner. The companion's DEFAULT checker wraps
 * Refiner.Holder.DEFAULT, and the registry's defaultChecker points to that same object.
 */
package type.refiner;

import resolve.TypeChecker;

public interface TypeRefiner extends TypeEqualityRegistry {
    Companion companion = Companion.INSTANCE;

    TypeChecker getTypeChecker();

    Refiner getRefiner();

    final class Companion {
        public static final Companion INSTANCE = new Companion();
        public static final RefinerChecker DEFAULT = new RefinerChecker(Refiner.Holder.DEFAULT);
    }
}
