/*
 * Forwards ad cue bundles from a single static listener slot to a producer channel and reports ad
 * starts and ends to analytics. observeTritonCue hands the channel to the callback, installs its
 * CueListener in the slot, replacing any earlier one, and clears the slot when the channel closes.
 */
package app.player3

import android.os.Bundle
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

object TritonCueObserverCoroutine {

    /** The listener the player manager hands Triton ad cues to, null while nobody observes. */
    @JvmStatic
    var listener: CueListener? = null

    suspend fun ProducerScope<Bundle>.observeTritonCue(
        callback: (Any?) -> Any?,
        provider: PlayerProvider,
    ) {
        callback.invoke(this.channel)
        val cueListener = CueListener(this, provider)

        listener = cueListener

        awaitClose {
            listener = null
        }
    }

    class CueListener(
        private val scope: ProducerScope<Bundle>,
        private val provider: PlayerProvider,
    ) {

        fun onTritonCue(cue: Bundle) {
            if (!scope.isClosedForSend) {
                scope.trySend(cue)
            }
            if (!cue.isEmpty) {
                // A non-empty cue stores its "cue_time_duration" value, -1 when absent, and
                // reports it with the ad start.
                provider.currentIndex = cue.getInt("cue_time_duration", -1)
                provider.analyticsManager.trackAdStart(
                    "triton_sdk",
                    "publicidad directo",
                    provider.currentIndex.toString(),
                    "audio",
                )
            } else {
                // An empty cue ends the ad and reuses currentIndex from the last non-empty cue.
                provider.analyticsManager.trackAdEnd(
                    "android_player",
                    "publicidad audio",
                    provider.currentIndex.toString(),
                    "audio",
                )
            }
        }
    }
}
