package app.threading

/**
 * Builds the failure text naming the current thread for main-thread checks.
 */
object MainThreadError : () -> String {
    override fun invoke(): String {
        val threadName: String = ThreadChecks.currentThreadName()
        return "Must not be called on a main thread, was called on $threadName."
    }
}
