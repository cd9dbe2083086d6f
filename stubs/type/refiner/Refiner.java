// Stand-in for the Kotlin compiler's type refiner that type/refiner/TypeRefiner gives (type.refiner.Refiner): Holder.DEFAULT is the refiner that changes nothing.
package type.refiner;

public interface Refiner {
    final class Holder {
        public static final Refiner DEFAULT = new Refiner() {
        };

        private Holder() {
        }
    }
}
