// Stand-in for the Kotlin compiler's type checker that type/refiner/TypeRefiner gives (resolve.TypeChecker); no members are called.
package resolve;

public interface TypeChecker {
}
