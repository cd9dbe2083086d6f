package app.threading

/**
 * Thread helpers shared by the thread checks and their error messages of this package.
 */
object ThreadChecks {
    /** The name of the thread the caller runs on. */
    fun currentThreadName(): String = Thread.currentThread().name
}
