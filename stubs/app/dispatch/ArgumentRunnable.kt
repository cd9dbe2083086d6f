// Stand-in for Firestore's channel reset task (queued once the connectivity timer elapsed).
package app.dispatch

import channels.Channel
import remote.ChannelProvider

/** Kind 7: the pending channel of the provider is reset. */
class ArgumentRunnable(val kind: Int, val target: Any, val argument: Any) : Runnable {
    override fun run() {
        target as ChannelProvider
        (argument as Channel.Pending).reset()
    }
}
