// Stand-in for the shrunk list helpers (first, first or null) of the standard library.
package Eg

/**
 * List helpers that the callers reach by these short names: first element, first or null.
 */
object s {
    @JvmStatic
    fun <T> e0(list: List<T>): T = list.first()

    @JvmStatic
    fun <T> g0(list: List<T>?): T? = list?.firstOrNull()
}
