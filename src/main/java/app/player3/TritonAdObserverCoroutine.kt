package app.player3

import android.os.Bundle
import com.google.android.gms.common.internal.b_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

object TritonAdObserverCoroutine {

    suspend fun ProducerScope<Bundle>.observeTritonAd(
        callback: (Any?) -> Any?,
        provider: PlayerProvider,
    ) {
        callback.invoke(this.channel)
        val adListener = AdListener2(this, provider)

        b_2.d = adListener

        awaitClose {
            b_2.d = null
        }
    }

    class AdListener2(
        private val scope: ProducerScope<Bundle>,
        private val provider: PlayerProvider,
    ) {

        fun onTritonAd(ad: Bundle) {
            if (!scope.isClosedForSend) {
                scope.trySend(ad)
            }
            // A non-empty ad bundle sets hasRestored, which makes StateListener report podcast
            // play and stop as ad events and skip position saves.
            provider.hasRestored = !ad.isEmpty()
        }
    }
}
