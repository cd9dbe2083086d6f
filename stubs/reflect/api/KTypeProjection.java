// Stand-in for kotlin-reflect's KTypeProjection, named by the reflection interfaces of reflect/api; no members are called.
package reflect.api;

public interface KTypeProjection {
}
