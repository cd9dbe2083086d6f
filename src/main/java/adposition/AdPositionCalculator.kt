package adposition

/**
 * The ad position of a parsed slot number (see adtype.AdTypeParser): the number itself, 0 when
 * there is none. Callers subtract one for a zero-based index.
 */
object AdPositionCalculator {

    @JvmStatic
    fun calculate(slot: Int?): Int = slot ?: 0

    @JvmStatic
    fun calculatePosition(slot: Int?): Int = calculate(slot)

    @JvmStatic
    fun orZero(slot: Int?): Int = calculate(slot)
}
