/*
 * Holds no elements, so it is the identity for merging: lookup finds nothing, fold returns the
 * initial value, removal returns itself and plus returns the other context.
 */
package app.coroutines

import java.io.Serializable

object EmptyCoroutineContext : CoroutineContext, Serializable {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    operator override fun <E: CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    operator override  fun plus(context: CoroutineContext): CoroutineContext = context
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
    private const val serialVersionUID: Long = 0
    /**
     * Deserialization hands back the one shared instance, so the reference comparisons in
     * Element.plus still match it.
     */
    private fun readResolve(): Any = EmptyCoroutineContext
}
