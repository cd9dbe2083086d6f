/*
 * Reports whether the current thread's name starts with the background-thread prefix.
 */
package app.threading

object BackgroundThreadCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val threadName: String = ThreadChecks.currentThreadName()
        return threadName.startsWith("Firebase Background Thread #")
    }
}
