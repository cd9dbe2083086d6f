/*
 * Describes a two-argument function reference named loadFunction, giving its owner class and JVM
 * signature, and forwards each call to e on the first argument with the second.
 */
package app.ser.reflection

import Bh.h
import Th.u_2
import kotlin.jvm.internal.l_2
import kotlin.reflect.KDeclarationContainer

class LoadFunctionReference(
    arity: Int
) : l_2(
    arity
), Function2<u_2, h, Any?> {

    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer = u_2::class

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(
        p0: u_2,
        p1: h
    ): Any? {
        return p0.e(p1)
    }

    /**
     * One shared instance with arity 2, matching the two parameters of invoke.
     */
    companion object {
        @JvmField
        val INSTANCE = LoadFunctionReference(2)
    }

}
