/*
 * Serializer object for JsonElement under the serial name kotlinx.serialization.json.JsonElement;
 * encoding dispatches on the element's runtime type, and decoding returns whatever
 * pg.d_2.k(decoder).i() yields.
 */
package app.json

object JsonElementSerializer : wi.c_2<JsonElement> {
    val descriptor: yi.f_2 = yi.g_2.c("kotlinx.serialization.json.JsonElement", yi.c_2.a_2.a, emptyArray(), JsonSerialDescriptorLambda(0))

    override fun a(): yi.e_2 = descriptor

    override fun d(encoder: Ci.v, value: JsonElement) {
        pg.d_2.i(encoder)
        // Each runtime type goes to the encoder paired with its own serializer object.
        when (value) {
            is JsonPrimitive -> encoder.m(JsonPrimitiveSerializer, value)
            is JsonNull -> encoder.m(JsonNullSerializer, value)
            is JsonArray -> encoder.m(JsonArraySerializer, value)
        }
    }

    override fun c(decoder: zi.d_2): JsonElement {
        val input = pg.d_2.k(decoder)
        return input.i()
    }
}
