package app.maps

internal abstract class AbstractMapEntrySet<E : Map.Entry<K, V>, K, V> :
    AbstractMutableSet<E>() {
    /**
     * Both casts assume every subclass is a MapEntrySet.
     */
    @Suppress("UNCHECKED_CAST")
    final override operator fun contains(element: E): Boolean {
        return (this as MapEntrySet<K, V>).backing.containsEntry(element)
    }

    // Removes the entry only when its key is present and its value matches too.
    @Suppress("UNCHECKED_CAST")
    final override fun remove(element: E): Boolean {
        val backing = (this as MapEntrySet<K, V>).backing
        // This check runs before the lookup, so it applies even when the entry is absent.
        backing.checkIsMutable()
        val index = backing.findKey(element.key)
        if (index < 0) return false
        if (backing.valuesArray!![index] != element.value) return false
        backing.removeEntryAt(index)
        return true
    }
}
