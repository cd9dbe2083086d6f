package app.threading

/**
 * Builds the failure text naming the current thread for background-thread checks.
 */
object BackgroundThreadError : () -> String {
    override fun invoke(): String {
        val threadName = ThreadChecks.currentThreadName()
        return "Must be called on a background thread, was called on $threadName."
    }
}
