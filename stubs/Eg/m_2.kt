// Stand-in for the shrunk collection helper that the analytics pipeline calls: a list of the given elements.
package Eg

object m_2 {
    @JvmStatic
    fun <T> H(elements: Array<T>): List<T> = elements.asList()
}
