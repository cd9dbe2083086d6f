// Stand-in for the Kotlin compiler's checker built on a refiner, created by type/refiner/TypeRefiner (type.refiner.RefinerChecker): keeps its refiner.
package type.refiner;

public final class RefinerChecker {
    public final Refiner refiner;

    public RefinerChecker(Refiner refiner) {
        this.refiner = refiner;
    }
}
