/*
 * Derives a member signature from a property proto, returning null when none can be produced.
 */
package app.engine

import app.engine.t_2

internal fun computeSignature(
        proto: Bh.m_2,
        nameResolver: Dh.c_2,
        typeTable: Dh.g_2,
        mapTypeDefault: Boolean = false,
        ignoreSyntheticMethods: Boolean = false,
        useTypeTable: Boolean = true
): t_2? {
    val signature = Dh.e_2.a(proto, Eh.a_2.d) as Eh.a_2.c_2? ?: return null

    // With mapTypeDefault the signature comes from Fh.h.b, and a null from there is returned as
    // null.
    if (mapTypeDefault) return t_2.a_2.a(Fh.h.b(proto, nameResolver, typeTable, useTypeTable) ?: return null)

    // Otherwise only a set 2 bit in signature.b yields a signature, built from the names resolved
    // through method.c and method.d. Flags 3 match, while flags 1 give null.
    return if (ignoreSyntheticMethods && (signature.b and 2) == 2) {
        val method = signature.d
        t_2(nameResolver.b(method.c) + nameResolver.b(method.d))
    } else null
}
