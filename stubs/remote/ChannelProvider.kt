// Stand-in for Firestore's GrpcCallProvider: its connectivity timer and work queue.
package remote

import util.AsyncQueue

class ChannelProvider(val workQueue: AsyncQueue = AsyncQueue()) {
    var connectivityTimer: AsyncQueue.DelayedTask? = null
}
