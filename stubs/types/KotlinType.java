// Stand-in for the Kotlin compiler's KotlinType, held by type/refiner/TypeNode; no members are called.
package types;

public abstract class KotlinType implements KotlinTypeMarker {
}
