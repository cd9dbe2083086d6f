package logging

/**
 * Where an [ErrorLogger] entry goes: [LOG] is a plain log line, [EXCEPTION] is a caught
 * exception logged with its stack trace.
 */
enum class LogDestination {
    LOG,
    EXCEPTION
}
