/*
 * Immutable link in a chain of types; each node holds one type and a reference to the next node.
 */
package type.refiner;

import types.KotlinType;

public final class TypeNode {
    public final KotlinType type;
    public final TypeNode next;

    public TypeNode(KotlinType type, TypeNode next) {
        this.type = type;
        this.next = next;
    }
}
