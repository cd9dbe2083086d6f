/*
 * Defines a keyed set of elements in which each element is also a one-entry context. A single
 * element handles lookup and removal by comparing its own key. Its plus folds the right-hand
 * context over itself, so a right-hand entry replaces any left entry with the same key.
 */
package app.coroutines

interface CoroutineContext {
    operator fun <E: Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    fun minusKey(key: Key<*>): CoroutineContext
    operator fun plus (context: CoroutineContext): CoroutineContext

    interface Key<E : Element>

    interface Element : CoroutineContext {
        val key: Key<*>

        /**
         * The cast assumes a key is only ever paired with elements of type E.
         */
        override operator fun <E : Element> get(key: Key<E>): E? =

            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this

        // Merges the contexts so that a continuation interceptor always ends up outermost.
        override operator fun  plus(context: CoroutineContext): CoroutineContext =

            if (context == EmptyCoroutineContext) this else
                context.fold(this) { acc, element ->

                    val minusKey =acc.minusKey(element.key)
                    // Example: for A + B where B shares A's key, removing that key leaves nothing,
                    // so the sum is just B.
                    if (minusKey == EmptyCoroutineContext)
                        element
                    else { val interceptor = minusKey[ContinuationInterceptor]
                        if (interceptor == null)
                            // An interceptor found in the remainder is pulled out and placed
                            // first, ahead of the new element and the rest.
                            CombinedContext(element,minusKey) else {val left = minusKey.minusKey(ContinuationInterceptor)

                            if (left == EmptyCoroutineContext)
                                CombinedContext(interceptor,  element) else
                                CombinedContext(interceptor, CombinedContext(element, left))
                        }
                    }
                }
    }
}
