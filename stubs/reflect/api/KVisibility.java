// Stand-in for kotlin-reflect's KVisibility, the return type of reflect/api/KCallable.getVisibility.
package reflect.api;

public enum KVisibility {
}
