package app.coroutines

import kotlin.coroutines.CoroutineContext

abstract class ContextKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    val safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    // Keys derived from another ContextKey share that key's outermost base key
    val topKey: CoroutineContext.Key<*> = if (baseKey is ContextKey<*, *>) baseKey.topKey else baseKey
}
