package app.player3

import android.os.Bundle
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

object TritonAdObserverCoroutine {

    /** The listener the player manager hands on-demand ad data to, null while nobody observes. */
    @JvmStatic
    var listener: AdListener2? = null

    suspend fun ProducerScope<Bundle>.observeTritonAd(
        callback: (Any?) -> Any?,
        provider: PlayerProvider,
    ) {
        callback.invoke(this.channel)
        val adListener = AdListener2(this, provider)

        listener = adListener

        awaitClose {
            listener = null
        }
    }

    class AdListener2(
        private val scope: ProducerScope<Bundle>,
        private val provider: PlayerProvider,
    ) {

        fun onAdData(ad: Bundle) {
            if (!scope.isClosedForSend) {
                scope.trySend(ad)
            }
            // A non-empty ad bundle sets hasRestored, which makes StateListener report podcast
            // play and stop as ad events and skip position saves.
            provider.hasRestored = !ad.isEmpty()
        }

        /** The podcast has ended: its ad data is over. */
        fun onPlaybackCompleted(ad: Bundle) {
            onAdData(ad)
        }
    }
}
