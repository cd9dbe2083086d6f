package collections

// A sequence that returns the values from the underlying [upstream] sequence as they're requested and
// transforms them with [transformer] before yielding.
internal class TransformingSequence<T, R>
constructor(
        private val upstream: Sequence<T>,
        private val transformer: (T) -> R
) : Sequence<R> {

    /**
     * Each call opens a fresh upstream iterator; transformer runs lazily, once per next(), never
     * in hasNext().
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = upstream.iterator()

        override fun next(): R = transformer(iterator.next())

        override fun hasNext(): Boolean = iterator.hasNext()
    }
}
