// Stand-in for Firestore's OnlineStateTracker: the online state and its first-connection timeout.
package remote

import android.util.Log
import core.OnlineState
import util.AsyncQueue

class OnlineStateTracker {
    var state: OnlineState = OnlineState.UNKNOWN
        private set
    var timeoutTask: AsyncQueue.DelayedTask? = null

    fun logFailure(reason: String) {
        Log.w("OnlineStateTracker", "Could not reach the backend: $reason")
    }

    fun updateState(newState: OnlineState) {
        state = newState
    }
}
