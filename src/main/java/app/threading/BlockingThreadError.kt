package app.threading

/**
 * Builds the failure text naming the current thread when a blocking-thread check fails.
 */
object BlockingThreadError : () -> String {
    override fun invoke(): String {
        val threadName: String = ThreadChecks.currentThreadName()
        return "Must be called on a blocking thread, was called on $threadName."
    }
}
