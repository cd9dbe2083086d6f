/*
 * Loads compile-time constants for properties from a per-class ConstantStore that holds member
 * annotations, field constants and getter constants. The two public overrides differ only in the
 * kind and selector they hand to loadConstant. loadConstant finds the class, builds a member
 * signature, looks that signature up in the store from classCache, and may narrow integral
 * constants to the expected type.
 */
package app.engine

import Lh.A_2
import Th.C_2
import java.util.HashMap
import app.engine.d_2
import app.engine.k_2
import app.engine.t_2

abstract class AbstractAnnotationAndConstantLoader<A : Any, C : Any>(
        storageManager: Wh.c_2,
        module: mh.e_2
) : d_2<A, AbstractAnnotationAndConstantLoader.ConstantStore<A, C>>(module), Th.c_2<A, C> {

    /**
     * Called with a class to get the ConstantStore that ConstantStoreFactory builds for it; the
     * cast lets one factory serve any A and C.
     */
    private val classCache = storageManager.d(ConstantStoreFactory(this as AbstractAnnotationAndConstantLoader<Any, Any>))

    class ConstantStore<A : Any, C : Any>(
            val constantsByMember: HashMap<t_2, MutableList<A>>,
            val propertyConstants: HashMap<t_2, C>,
            val getterConstants: HashMap<t_2, C>
    ) : d_2.a_2<A>()

    override fun a(container: C_2, proto: Bh.m_2,
                   expectedType: Xh.C_2): C? =
            loadConstant(container, proto, Th.b_2.PROPERTY, expectedType, PropertyFieldConstantSelector)

    override fun e(container: C_2, proto: Bh.m_2,
                   expectedType: Xh.C_2): C? =
            loadConstant(container, proto, Th.b_2.PROPERTY_GETTER, expectedType, PropertyGetterConstantSelector)

    private fun loadConstant(container: C_2, proto: Bh.m_2, kind: Th.b_2,
                             expectedType: Xh.C_2,
                             constantSelector: Function2<ConstantStore<*, *>, t_2, Any?>): C? {
        val special = o(container, true, true, Dh.b_2.A.c(proto.d), Fh.h.d(proto))

        // A class returned by o takes precedence. Only a C_2.a_2 container falls back to d_2.t,
        // and with neither the method returns null.
        val kotlinClass = special ?: (if (container is C_2.a_2) {
            d_2.t(container)
        } else {
            null
        }) ?: return null

        val version = kotlinClass.b().b
        val expected = k_2.e
        // The flag compares the class version against the three fields of k_2.e and is passed on
        // to signature building.
        val compatible = version.a(expected.b, expected.c, expected.d)

        val signature = d_2.n(proto, container.a, container.b, kind, compatible) ?: return null

        var constant = constantSelector(classCache(kotlinClass), signature) ?: return null

        // When eh.q_2.a accepts the expected type, the four integral constant kinds are rebuilt
        // with toByte, toShort, toInt or toLong. For example, a value of 300 becomes 44 under
        // toByte, since only the low 8 bits are kept.
        if (eh.q_2.a(expectedType)) {
            constant = when (val value = constant as Lh.g_2<*>) {
                is Lh.d_2 -> Lh.x_2(value.a.toByte())
                is Lh.u_2 -> A_2(value.a.toShort())
                is Lh.m_2 -> Lh.y_2(value.a.toInt())
                is Lh.s -> Lh.z_2(value.a.toLong())
                else -> value
            }
        }

        @Suppress("UNCHECKED_CAST")
        return constant as C
    }

    private object PropertyFieldConstantSelector : Function2<ConstantStore<*, *>, t_2, Any?> {

        override fun invoke(store: ConstantStore<*, *>, signature: t_2): Any? =
                store.propertyConstants[signature]

    }

    private object PropertyGetterConstantSelector : Function2<ConstantStore<*, *>, t_2, Any?> {

        override fun invoke(store: ConstantStore<*, *>, signature: t_2): Any? =
                store.getterConstants[signature]

    }
}
