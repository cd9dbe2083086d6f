// Stand-in for the player's deferred task (a task that runs once it is triggered).
package playback

/** A task run once when triggered. */
abstract class DeferredTask {
    var triggered: Boolean = false

    abstract fun onTriggered()
}
