// Stand-in for the SDK's scheduled action (a unit of work a scheduler runs).
package tasks

fun interface ScheduledAction {
    fun perform()
}
