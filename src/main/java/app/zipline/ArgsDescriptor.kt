package app.zipline

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

/**
 * Describes the "args" element of a bridged call: the call's arguments, each already encoded as a
 * JSON element by its own serializer, in parameter order.
 */
internal val ArgsDescriptor: SerialDescriptor = ListSerializer(JsonElement.serializer()).descriptor
