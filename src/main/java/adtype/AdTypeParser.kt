package adtype

/**
 * Reads the slot number out of an ad type name: all its digits joined ("p_medio2" is 2,
 * "p1_medio2" is 12); null when it has none or the number doesn't fit an Int.
 */
object AdTypeParser {

    @JvmStatic
    fun parse(adType: String?): Int? = adType?.filter { it.isDigit() }?.toIntOrNull()
}
