package app.player2

import android.os.Bundle
import app.player3.PlayerProvider
import app.player3.TritonAdObserverCoroutine
import kotlinx.coroutines.channels.ProducerScope

/**
 * Follows the on-demand (TOD) pre-roll of podcasts the way CueObserver follows the live cues: the
 * ad data when one starts, an empty bundle when it is over, until the observation's job is
 * cancelled.
 */
class TodObserver(player: PlayerProvider) : CueObserver(player) {

    override suspend fun observe(scope: ProducerScope<Bundle>) =
        with(TritonAdObserverCoroutine) { scope.observeTritonAd({ Unit }, player) }
}
