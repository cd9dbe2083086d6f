/*
 * A named, annotated declaration that can test whether a value is its instance.
 */
package reflect.api;

public interface KNamedMember<T> extends KDeclaration, KAnnotated, KClassifier {
    String getName();

    @Override
    int hashCode();

    String getDisplayName();

    boolean isInstance(Object value);
}
