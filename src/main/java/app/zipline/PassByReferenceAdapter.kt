package app.zipline

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a service passed by reference as a generated instance name, and reads such a name
 * back as a reference bound to [endpoint].
 */
internal class PassByReferenceAdapter(
  private val endpoint: SuspendingEndpoint,
) : KSerializer<PassByReference> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("PassByReference", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): PassByReference {
    val instanceName = decoder.decodeString()
    // The decoded name is recorded as an outbound remote before the reference is returned.
    endpoint.internal.outboundRemotes += instanceName
    return PassedReference(instanceName, endpoint)
  }

  override fun serialize(encoder: Encoder, value: PassByReference) {
    // Only ServiceModule values carry the service and adapter needed to register; anything else
    // throws IllegalArgumentException.
    require(value is ServiceModule<*>)

    // Bind the unbound instance.
    val instanceName = "zipline/host-${endpoint.instanceNamesGenerator++}"
    // The counter advances on every write, so each call gets a fresh name such as zipline/host-0,
    // then zipline/host-1.
    val service = value.service
    if (service is NamedService<*>) service.bind(instanceName)
    endpoint.internal.inboundLocals += instanceName
    endpoint.register(instanceName, service, value.adapter)

    encoder.encodeString(instanceName)
  }
}
