/*
 * Serializes JsonLiteral under the serial name kotlinx.serialization.json.JsonLiteral: decoding
 * rejects any other element, and encoding picks a typed encoder call from the body text unless
 * lenient is set.
 */
package app.json

import Ai.d0_2
import Ai.s0_2
import kotlin.jvm.internal.I_2

object JsonLiteralSerializer : wi.c_2<JsonLiteral> {
	val descriptor: d0_2 = yi.g_2.a("kotlinx.serialization.json.JsonLiteral", yi.d_2.i_2.a)

	override fun a(): yi.e_2 = descriptor

	override fun c(decoder: zi.d_2): JsonLiteral {
		val input = pg.d_2.k(decoder)
		val jsonElement = input.i()
		// A non-literal element throws, with a message naming its class and with -1 and the
		// element's text passed alongside.
		if (jsonElement !is JsonLiteral) {
			val message = com.google.android.gms.ads.internal.util.b_2.l(
				I_2.a,
				jsonElement.javaClass,
				StringBuilder("Unexpected JSON element, expected JsonLiteral, had ")
			)
			throw kotlin.jvm.internal.c_2.c(message, -1, jsonElement.toString())
		} else {
			return jsonElement
		}
	}

	override fun d(encoder: Ci.v, value: JsonLiteral) {
		val obj = value
		pg.d_2.i(encoder)
		val lenient = obj.lenient
		val _body = obj.body
		if (lenient) {
			encoder.y(_body)
			return
		} else {
			// Parse order decides the call: "42" fits Long; "18446744073709551615" overflows Long
			// but fits ULong, so it reaches u as -1 after toLong; "1.5" fits only Double.
			val number = _body.toLongOrNull()
			if (number != null) {
				encoder.u(number.toLong())
				return
			} else {
				val optional = _body.toULongOrNull()
				if (optional != null) {
					encoder.z(s0_2.b).u(optional.toLong())
					return
				} else {
					val resultDouble = _body.toDoubleOrNull()
					if (resultDouble != null) {
						encoder.f(resultDouble.toDouble())
						return
					} else {
						// Only the exact lowercase "true" and "false" count as booleans; "True"
						// and any other text fall back to y, as lenient bodies do.
						var correctBody: Boolean? = null
						if (_body == "true") {
							correctBody = true
						} else {
							if (_body == "false") {
								correctBody = false
							}
						}
						if (correctBody != null) {
							encoder.i(correctBody)
							return
						} else {
							encoder.y(_body)
							return
						}
					}
				}
			}
		}
	}
}
