/*
 * Defines an immutable navigable set ordered by a comparator. The Builder collects elements, sorts
 * them and drops comparator-equal duplicates, and build wraps the rest in a
 * RegularImmutableSortedSet. Public NavigableSet methods reject null arguments and then hand off
 * to the abstract headSetImpl, tailSetImpl and subSetImpl. lower, floor, ceiling and higher read
 * the first element of those views' iterators. The descending view is created once and cached in
 * both directions, and serialization goes through SerializedForm, which rebuilds the set on read.
 */
package sortedset

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.Arrays
import java.util.Comparator
import java.util.NavigableSet
import java.util.Objects
import java.util.SortedSet

abstract class ImmutableSortedSet<E>(@Transient @JvmField val comparator: Comparator<in E>) :
    ImmutableSet<E>(), NavigableSet<E>, SortedSetFallbackDescendingSet<E> {

    /**
     * Cache for descendingSet. The set created there gets this set as its own cache, so reversing
     * twice returns this same object.
     */
    @Transient
    @JvmField
    var descending: ImmutableSortedSet<E>? = null

    /**
     * Collects elements through ImmutableSet.Builder and only sorts and removes duplicates when
     * build runs.
     */
    class Builder<E>(@JvmField val comparator: Comparator<in E>) : ImmutableSet.Builder<E>() {

        override fun add(element: E): ImmutableCollection.Builder<E> {
            super.addElement(element)
            return this
        }

        override fun addElement(element: E): ImmutableSet.Builder<E> {
            super.addElement(element)
            return this
        }

        @Suppress("UNCHECKED_CAST")
        override fun build(): ImmutableSet<E> {
            val elements = contents
            val count = size
            val result: RegularImmutableSortedSet<E>
            if (count == 0) {
                result = ImmutableSortedSet.emptySet(comparator)
            } else {
                kotlin.jvm.internal.L_2.d(count, elements)
                // Sort, then keep only the first of each run of elements the comparator finds equal.
                Arrays.sort(elements, 0, count, comparator as Comparator<Any?>)
                // Because the array is sorted, comparator-equal elements sit together, so each
                // element is checked only against the last one kept. For example, sorted 1, 2, 2,
                // 3 with count 4 leaves 1, 2, 3 and unique 3.
                var unique = 1
                for (i in 1 until count) {
                    val element = elements[i]
                    if (comparator.compare(element as E, elements[unique - 1] as E) != 0) {
                        elements[unique] = element
                        unique++
                    }
                }
                // Clears the slots past the kept elements so the array no longer refers to the
                // dropped duplicates.
                Arrays.fill(elements, unique, count, null)
                // Copies only when under half the array is used. With an array of length 10, 4
                // unique elements give a new array of length 4, while 6 keep the array of 10.
                val trimmed = if (unique < elements.size / 2) Arrays.copyOf(elements, unique) else elements
                result = RegularImmutableSortedSet(ImmutableList.asImmutableList(unique, trimmed), comparator)
            }
            // The builder's size now matches the built set. forceCopy is set because the contents
            // array may now back the returned list.
            size = result.elements.size
            forceCopy = true
            return result
        }
    }

    final override fun tailSet(fromElement: E, inclusive: Boolean): NavigableSet<E> {
        // Null bounds are rejected with NullPointerException here, before the subclass's
        // tailSetImpl runs; headSet and subSet do the same.
        Objects.requireNonNull(fromElement)
        return tailSetImpl(fromElement, inclusive)
    }

    /**
     * Without the flag, headSet excludes toElement.
     */
    final override fun headSet(toElement: E): SortedSet<E> = headSet(toElement, false)

    final override fun headSet(toElement: E, inclusive: Boolean): NavigableSet<E> {
        Objects.requireNonNull(toElement)
        return headSetImpl(toElement, inclusive)
    }

    /**
     * lower and floor take the first element of the head view's descending iterator, with null as
     * the default. In the set 1, 3, 5, lower(3) gives 1 and floor(3) gives 3.
     */
    override fun lower(e: E): E? {
        Objects.requireNonNull(e)
        return Iterators.getNext(headSetImpl(e, false).descendingIterator(), null)
    }

    override fun floor(e: E): E? {
        Objects.requireNonNull(e)
        return Iterators.getNext(headSetImpl(e, true).descendingIterator(), null)
    }

    /**
     * ceiling and higher take the first element of the tail view instead. In 1, 3, 5, ceiling(4)
     * gives 5 and higher(5) gives null.
     */
    override fun ceiling(e: E): E? {
        Objects.requireNonNull(e)
        return Iterators.getNext(tailSetImpl(e, true).iterator(), null)
    }

    override fun higher(e: E): E? {
        Objects.requireNonNull(e)
        return Iterators.getNext(tailSetImpl(e, false).iterator(), null)
    }

    override fun iterator(): MutableIterator<E> = unmodifiableIterator()

    override fun first(): E = unmodifiableIterator().next()

    override fun last(): E = descendingIterator().next()

    @Deprecated("Unsupported operation")
    final override fun pollFirst(): E {
        /*
         * ImmutableSortedSet and our view collections don't allow mutation and
         * will fail appropriately.
         */
        throw UnsupportedOperationException()
    }

    @Deprecated("Unsupported operation")
    final override fun pollLast(): E {
        /*
         * ImmutableSortedSet and our view collections don't allow mutation and
         * will fail appropriately.
         */
        throw UnsupportedOperationException()
    }

    /**
     * Creates the reversed view once and links the two views to each other, so later calls and a
     * second reversal reuse them.
     */
    final override fun descendingSet(): NavigableSet<E> {
        val result = descending
        return if (result == null) {
            createDescendingSet().also { descending = it; it.descending = this }
        } else {
            result
        }
    }

    abstract fun createDescendingSet(): RegularImmutableSortedSet<E>

    abstract override fun descendingIterator(): ImmutableList.UnmodifiableIterator<E>

    /**
     * The two-argument form includes fromElement and excludes toElement.
     */
    final override fun subSet(fromElement: E, toElement: E): SortedSet<E> = subSet(fromElement, true, toElement, false)

    final override fun subSet(
        fromElement: E,
        fromInclusive: Boolean,
        toElement: E,
        toInclusive: Boolean
    ): NavigableSet<E> {
        Objects.requireNonNull(fromElement)
        Objects.requireNonNull(toElement)
        kotlin.jvm.internal.r_2.h(comparator.compare(fromElement, toElement) <= 0)
        return subSetImpl(fromElement, fromInclusive, toElement, toInclusive)
    }

    final override fun tailSet(fromElement: E): SortedSet<E> = tailSet(fromElement, true)

    final override fun comparator(): Comparator<in E> = comparator

    abstract fun headSetImpl(toElement: Any?, inclusive: Boolean): RegularImmutableSortedSet<E>

    abstract fun subSetImpl(
        fromElement: E,
        fromInclusive: Boolean,
        toElement: E,
        toInclusive: Boolean
    ): ImmutableSortedSet<E>

    abstract fun tailSetImpl(fromElement: Any?, inclusive: Boolean): RegularImmutableSortedSet<E>

    companion object {
        const val ZERO = 0
        private const val serialVersionUID = 912559L

        // The natural-order comparator shares one empty set. Any other comparator gets a new empty
        // set, so comparator() still returns it.
        @JvmStatic
        fun <E> emptySet(comparator: Comparator<in E>): RegularImmutableSortedSet<E> {
            @Suppress("UNCHECKED_CAST")
            return if (NaturalOrdering.INSTANCE == comparator) {
                RegularImmutableSortedSet.NATURAL_EMPTY_SET as RegularImmutableSortedSet<E>
            } else {
                RegularImmutableSortedSet<E>(RegularImmutableList.EMPTY, comparator)
            }
        }
    }

    /**
     * Stands in for the set when serialized. readResolve rebuilds through Builder, so sorting and
     * duplicate removal run again on read.
     */
    class SerializedForm<E>(
        @JvmField val comparator: Comparator<in E>,
        @JvmField val elements: Array<Any?>
    ) : Serializable {
        fun readResolve(): Any {
            val builder = Builder(comparator)
            builder.addAll(elements)
            return builder.build()
        }

        companion object {
            private const val serialVersionUID = 0L
        }
    }

    // Instances are only serialized through SerializedForm.
    @Throws(InvalidObjectException::class)
    private fun readObject(stream: ObjectInputStream) {
        throw InvalidObjectException("Use SerializedForm")
    }

    // Serializes the comparator and the elements as a SerializedForm.
    override fun writeReplace(): Any {
        return SerializedForm(comparator, toArray(ImmutableCollection.EMPTY_ARRAY))
    }
}
