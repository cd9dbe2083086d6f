package utils

/**
 * Small checks on lists that may be missing.
 */
object ListUtils {

    /** True when [list] exists and holds at least one element. */
    @JvmStatic
    fun hasItems(list: Collection<*>?): Boolean = list != null && list.isNotEmpty()
}
