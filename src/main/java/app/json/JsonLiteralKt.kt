package app.json

import Ai.j0_2

/** Parses the primitive's content as a long; malformed content raises [NumberFormatException]. */
public fun Bi.C_2.asLong(): Long {
    return try {
        Ci.x_2(a()).h()
    } catch (e: Ci.JsonDecodingException) {
        throw NumberFormatException(e.message)
    }
}

/**
 * Descriptor under the unquoted-literal serial name, built from j0_2.a.
 */
val unquotedLiteralDescriptor: Ai.z_2 = rg.y_2.b("kotlinx.serialization.json.JsonUnquotedLiteral", j0_2.a)
