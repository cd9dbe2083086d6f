package logging

/**
 * How bad a logged failure is, for [ErrorLogger]: an [ERROR] the code carries on from, or a
 * [FATAL] one that stopped the operation it was in.
 */
enum class LogSeverity {
    ERROR,
    FATAL
}
