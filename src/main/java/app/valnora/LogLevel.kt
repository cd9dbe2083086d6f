package app.valnora

/**
 * The levels of the Valnora log, from the most verbose to silent; a message is written when its
 * level is at or above the configured one.
 */
enum class LogLevel(val level: Int) {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), SILENT(7);

    companion object {
        /** The level whose number is [level], or the nearest quieter one. */
        fun of(level: Int): LogLevel = entries.firstOrNull { it.level >= level } ?: SILENT
    }
}
