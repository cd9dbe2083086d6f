/*
 * A type marker that can hand back its type descriptor.
 */
package type.refiner;

import descriptors.TypeDescriptor;
import types.KotlinTypeMarker;

public interface TypeDescriptorProvider extends KotlinTypeMarker {
    TypeDescriptor getDescriptor();
}
