/*
 * Serializes and deserializes one class by finding a serializer in the encoder's or decoder's
 * module on every call, instead of fixing one at construction. Both directions run the same
 * findContextual lookup with the class and the serializers list, then hand the work to the
 * serializer they find. If the lookup finds nothing, throwSerializerNotFound is called with the
 * class.
 */
package serialization

import Yg.d_2
import decoding.ValueDecoder
import descriptors.ClassBoundDescriptor
import descriptors.DescriptorKind
import descriptors.TypeDescriptor
import descriptors.buildDescriptor
import json.InitViewModel
import platform.EMPTY_SERIALIZERS
import platform.throwSerializerNotFound

internal class ContextLookupSerializer<T : Any>(
    private val serializableClass: d_2<T>
) : DownloadProgress<T> {
    private val serializers = EMPTY_SERIALIZERS.asList()

    /**
     * The descriptor has the contextual name and kind and declares no elements. It is wrapped
     * together with serializableClass.
     */
    override val descriptor: TypeDescriptor = ClassBoundDescriptor(
        buildDescriptor(
            "kotlinx.serialization.ContextualSerializer",
            DescriptorKind.Contextual
        ) {
        },
        serializableClass
    )

    // The actual serializer is looked up in the module at runtime.
    override fun deserialize(decoder: ValueDecoder): T {
        val contextual = decoder.module
            .findContextual(
                kClass = serializableClass,
                serializers = serializers
            )
        return if (contextual != null) {
            decoder.decodeValue(contextual) as T
        } else {
            throwSerializerNotFound(serializableClass)
        }
    }

    override fun serialize(
        encoder: InitViewModel,
        value: T
    ) {
        // Encoding repeats the lookup against the encoder's module, which can hold different
        // registrations from the decoder's module.
        val contextual = encoder.module
            .findContextual(
                kClass = serializableClass,
                serializers = serializers
            )
        if (contextual != null) {
            encoder.encodeValue(
                serializer = contextual,
                value = value
            )
        } else {
            throwSerializerNotFound(serializableClass)
        }
    }
}
