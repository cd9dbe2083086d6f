// Stand-in for the library descriptor type that type/refiner/TypeDescriptorProvider gives (descriptors.TypeDescriptor); no members are called.
package descriptors;

public interface TypeDescriptor {
}
