// Stand-in for the Kotlin compiler's KotlinTypeMarker, named by the interfaces of type/refiner; no members are called.
package types;

public interface KotlinTypeMarker {
}
