package time

import util.TimeFormatter

/**
 * A player position or length in milliseconds as "mm:ss" ("hh:mm:ss" from an hour on).
 */
fun Int.formatToMinutes(): String = TimeFormatter.format(this / 1000L)
